package com.intellij.database.datagrid;

public abstract class DataRequest {
  public static class QueryRequest extends DataRequest {
    public final String query;

    public QueryRequest(String query) {
      this.query = query;
    }
  }
}
