/*
 * Base request type with a query-based subtype that console results build on.
 */
package com.intellij.database.datagrid;

public abstract class DataRequest {
  public static class QueryRequest extends DataRequest {
    public QueryRequest(String query) {
    }
  }
}
