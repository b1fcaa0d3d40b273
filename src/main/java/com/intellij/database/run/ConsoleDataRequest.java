/*
 * Query request that also carries the parsed result type, which may be null.
 */
package com.intellij.database.run;

import com.intellij.database.datagrid.DataRequest;

public class ConsoleDataRequest extends DataRequest.QueryRequest {
  public Object resultType;

  public ConsoleDataRequest(String query, Object resultType) {
    super(query);
    this.resultType = resultType;
  }
}
