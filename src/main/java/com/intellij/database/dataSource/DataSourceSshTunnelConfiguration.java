/*
 * Immutable SSH tunnel settings for a data source: proxy host and port as strings, the user, where
 * the secrets are stored, the stored password and passphrase, a private key path, and flags for
 * enabled and for password rather than key authentication.
 */
package com.intellij.database.dataSource;

import com.intellij.database.access.DatabaseCredentials.StorageType;
import com.intellij.openapi.util.text.StringUtil;

public class DataSourceSshTunnelConfiguration {
  private final String myProxyHost;
  private final String myProxyPort;
  private final StorageType mySecretStorage;
  private final String myUser;
  /**
   * With EMBEDDED storage this holds the encoded password that the credential service decodes on
   * read.
   */
  private final String myPassword;
  private final String myPrivateKeyPath;
  private final String myPassphrase;
  private final boolean myEnabled;
  private final boolean myUsePassword;

  public DataSourceSshTunnelConfiguration(String proxyHost, String proxyPort, StorageType secretStorage, String user, String password,
                                          String privateKeyPath, String passphrase, boolean enabled, boolean usePassword) {
    myProxyHost = proxyHost;
    myProxyPort = proxyPort;
    mySecretStorage = secretStorage;
    myUser = user;
    myPassword = password;
    myPrivateKeyPath = privateKeyPath;
    myPassphrase = passphrase;
    myEnabled = enabled;
    myUsePassword = usePassword;
  }

  public String getProxyHost() {
    return myProxyHost;
  }

  public String getProxyPort() {
    return myProxyPort;
  }

  public StorageType getSecretStorage() {
    return mySecretStorage;
  }

  public String getUser() {
    return myUser;
  }

  public String getPassword() {
    return myPassword;
  }

  public String getPrivateKeyPath() {
    return myPrivateKeyPath;
  }

  public String getPassphrase() {
    return myPassphrase;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  public boolean isUsePassword() {
    return myUsePassword;
  }

  /**
   * Empty means disabled, with no host, user or key path and a port that is blank or 22; password,
   * passphrase, storage type and the auth flag are ignored. Example: disabled and all blank with
   * port 22 gives true, while the same with port 2222 gives false.
   */
  public boolean isEmpty() {
    return !myEnabled && StringUtil.isEmpty(myProxyHost) && StringUtil.isEmpty(myUser) && StringUtil.isEmpty(myPrivateKeyPath) &&
           (StringUtil.isEmpty(myProxyPort) || myProxyPort.equals("22"));
  }
}
