package com.intellij.sql.psi;

import com.intellij.database.psi.DbElementType;
import com.intellij.lang.ASTNode;
import com.intellij.sql.psi.impl.SqlElementImpl;

import java.util.ArrayList;
import java.util.List;

public class SqlReferenceExpression extends SqlElementImpl {
  /**
   * Outermost first; getNamePart relies on this order to count positions back from the end of the
   * name.
   */
  private static final List<DbElementType> KINDS = List.of(DbElementType.CATALOG, DbElementType.SCHEMA, DbElementType.TABLE, DbElementType.COLUMN);

  public SqlReferenceExpression(ASTNode node) {
    super(node);
  }

  /**
   * The part of the name that names the given kind, quotes removed: the last part names what the
   * reference refers to (a table, or a column), those before it its table, schema and catalog.
   */
  public String getNamePart(DbElementType kind) {
    List<String> parts = new ArrayList<String>();
    for (ASTNode child : getNode().getChildren()) {
      String text = child.getText();
      // a doubled quote stands for one; the closing quote may be missing
      if (child.getElementType() == SqlTokens.SQL_IDENT_DELIMITED) parts.add(text.substring(1).replaceAll(text.charAt(0) + "(" + text.charAt(0) + ")?", "$1"));
      else if (child.getElementType() != SqlTokens.SQL_DOT && child.getElementType() != SqlTokens.WHITE_SPACE) parts.add(text);
    }
    // A table reference names parts up to TABLE, any other reference up to COLUMN, so COLUMN of a
    // table reference is null.
    int own = getNode().getElementType() == SqlCompositeElementTypes.SQL_TABLE_REFERENCE ? 2 : 3;
    // Counted back from the last part: for column a.b.c, TABLE gives 3 - 1 - 3 + 2 = 1, "b", and
    // CATALOG gives -1, so null.
    int i = parts.size() - 1 - own + KINDS.indexOf(kind);
    return i >= 0 && i < parts.size() && KINDS.indexOf(kind) <= own ? parts.get(i) : null;
  }
}
