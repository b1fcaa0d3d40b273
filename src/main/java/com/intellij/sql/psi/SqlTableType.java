package com.intellij.sql.psi;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The type of a query's result: its columns, and the table it reads when there is one.
 */
public class SqlTableType extends SqlType {
  private final PsiElement myTypeElement;
  /**
   * Kept in step with myColumnTypes: index i of both lists is the same column, and only addColumn
   * adds to them.
   */
  private final List<String[]> myColumns = new ArrayList<String[]>();
  private final List<SqlType> myColumnTypes = new ArrayList<SqlType>();

  public SqlTableType(PsiElement typeElement) {
    super("TABLE");
    myTypeElement = typeElement;
  }

  /** The resolved table, else the unresolved table reference, else null. */
  public PsiElement getTypeElement() {
    return myTypeElement;
  }

  public void addColumn(String name, String typeAlias, SqlType type) {
    // Index 0 holds the name, index 1 the type alias.
    myColumns.add(new String[]{name, typeAlias});
    myColumnTypes.add(type);
  }

  public int getColumnCount() {
    return myColumns.size();
  }

  public String getColumnName(int i) {
    return myColumns.get(i)[0];
  }

  public String getColumnTypeAlias(int i) {
    return myColumns.get(i)[1];
  }

  public SqlType getColumnType(int i) {
    return myColumnTypes.get(i);
  }
}
