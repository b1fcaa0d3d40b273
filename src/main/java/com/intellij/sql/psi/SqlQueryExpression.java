/*
 * The PSI of a SELECT query. Its getSqlType derives a result type from the query's children,
 * taking the table source from the FROM clause and the columns from the select clause. The table
 * is looked up in the data source stored on the containing file, and column types come from that
 * table's column info, with SqlType.UNKNOWN where nothing matches. The method depends on the
 * parser's tree shape: aliases are wrapped in SQL_AS_EXPRESSION nodes, and a query after UNION is
 * a direct child.
 */
package com.intellij.sql.psi;

import com.intellij.database.DatabaseDataKeys;
import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.util.DbUtil;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.impl.SqlElementImpl;

import java.util.ArrayList;
import java.util.List;

import static com.intellij.database.psi.DbElementType.*;
import static com.intellij.sql.psi.SqlCompositeElementTypes.*;

public class SqlQueryExpression extends SqlElementImpl {
  public SqlQueryExpression(ASTNode node) {
    super(node);
  }

  /**
   * Over one table reference: that table as resolved in the file's data source, else the reference;
   * the columns are the select list's, for '*' the table's.
   */
  public SqlType getSqlType() {
    List<SqlReferenceExpression> tables = new ArrayList<SqlReferenceExpression>();
    PsiElement select = null;
    for (PsiElement clause : getChildren()) {
      if (((SqlElementImpl)clause).getNode().getElementType() == SQL_SELECT_CLAUSE) select = clause;
      if (clause instanceof SqlQueryExpression) tables.add(null); // a query after UNION: no single table
      if (((SqlElementImpl)clause).getNode().getElementType() != SQL_FROM_CLAUSE) continue;
      for (PsiElement e : clause.getChildren()) {
        // An aliased from item has the reference as its first child, while a bare reference is
        // taken as is; e.g. 'FROM t x' gives an SQL_AS_EXPRESSION whose first child is t.
        PsiElement ref = e.getChildren().length > 0 && !(e instanceof SqlReferenceExpression) ? e.getChildren()[0] : e;
        if (((SqlElementImpl)ref).getNode().getElementType() == SQL_TABLE_REFERENCE) {
          tables.add((SqlReferenceExpression)ref);
        }
      }
    }
    // Only a single table source counts: joins, comma lists or a UNION make the list longer than
    // one, e.g. 'SELECT a FROM t1, t2' resolves no table.
    SqlReferenceExpression ref = tables.size() == 1 ? tables.get(0) : null;
    DbDataSourceElement dataSource = getContainingFile().getUserData(DatabaseDataKeys.DATA_SOURCE_KEY);
    // Without a data source on the file, the reference itself becomes the type's source and column
    // types stay unknown.
    DatabaseTableLongInfo table = ref == null || dataSource == null ? null : DbUtil.findTable(
      dataSource, ref.getNamePart(TABLE), ref.getNamePart(SCHEMA), ref.getNamePart(CATALOG));
    SqlTableType type = new SqlTableType(table != null ? (PsiElement)table : ref);
    if (select == null) return type;
    PsiElement[] items = select.getChildren();
    int k = 0;
    boolean qualified = false;
    // AST nodes are walked, tokens included, because '*' and '.' are leaves absent from
    // getChildren. k advances only on composite and error nodes, on the assumption that the PSI
    // children are exactly those nodes, in the same order.
    for (ASTNode node : ((SqlElementImpl)select).getNode().getChildren()) {
      IElementType nodeType = node.getElementType();
      // qualified records whether the previous token was a dot, so only a bare '*' adds every
      // table column unqualified; in 't.*' the table reference node has already added them,
      // qualified by "t".
      if (nodeType == SqlTokens.SQL_ASTERISK && !qualified) addAll(type, table, null);
      qualified = nodeType == SqlTokens.SQL_DOT;
      if (!(nodeType instanceof SqlCompositeElementType) && nodeType != TokenType.ERROR_ELEMENT) continue;
      PsiElement item = items[k++];
      if (nodeType == TokenType.ERROR_ELEMENT) continue;
      if (nodeType == SQL_TABLE_REFERENCE) {
        addAll(type, table, item.getText());
      }
      else if (item instanceof SqlReferenceExpression && nodeType == SQL_COLUMN_REFERENCE) {
        String name = ((SqlReferenceExpression)item).getNamePart(COLUMN);
        type.addColumn(name, ((SqlReferenceExpression)item).getNamePart(TABLE), columnType(table, name));
      }
      else if (nodeType == SQL_AS_EXPRESSION) {
        PsiElement value = item.getChildren()[0];
        String column = value instanceof SqlReferenceExpression ? ((SqlReferenceExpression)value).getNamePart(COLUMN) : null;
        type.addColumn(item.getChildren()[item.getChildren().length - 1].getText(), null, columnType(table, column));
      }
      else {
        // Any other item, e.g. a function call, is named by its full text.
        type.addColumn(item.getText(), null, SqlType.UNKNOWN);
      }
    }
    return type;
  }

  private static void addAll(SqlTableType type, DatabaseTableLongInfo table, String alias) {
    if (table == null) return;
    for (DatabaseColumnInfo column : table.getColumns()) type.addColumn(column.getName(), alias, new SqlType(column.getType()));
  }

  private static SqlType columnType(DatabaseTableLongInfo table, String name) {
    // Names match ignoring case; a null table or a null name gives UNKNOWN.
    for (DatabaseColumnInfo column : table == null ? new ArrayList<DatabaseColumnInfo>() : table.getColumns()) {
      if (column.getName().equalsIgnoreCase(name)) return new SqlType(column.getType());
    }
    return SqlType.UNKNOWN;
  }
}
