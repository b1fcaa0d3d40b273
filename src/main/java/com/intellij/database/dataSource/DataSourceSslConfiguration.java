/*
 * Immutable SSL settings: an enabled flag and three certificate and key file paths kept as public
 * final fields.
 */
package com.intellij.database.dataSource;

import com.intellij.openapi.util.text.StringUtil;

public class DataSourceSslConfiguration {
  public final boolean myEnabled;
  public final String myCaCertPath;
  public final String myClientCertPath;
  public final String myClientKeyPath;

  public DataSourceSslConfiguration(String caCertPath, String clientCertPath, String clientKeyPath, boolean enabled) {
    myEnabled = enabled;
    myCaCertPath = caCertPath;
    myClientCertPath = clientCertPath;
    myClientKeyPath = clientKeyPath;
  }

  public boolean isEmpty() {
    // A single set path makes the configuration non-empty, even while it is disabled.
    return !myEnabled && StringUtil.isEmpty(myCaCertPath) && StringUtil.isEmpty(myClientCertPath) && StringUtil.isEmpty(myClientKeyPath);
  }
}
