/*
 * Connection-backed data source: a URL, the tables of its in-memory model, and driver, SSH and SSL
 * settings that start null and are set afterwards. It also serves as the connection info from
 * which family detection and data source elements read the URL.
 */
package com.intellij.database.dataSource;

import com.intellij.database.model.info.DataSourceInfo;

import java.awt.image.BufferedImage;
import java.util.*;

import javax.swing.*;

public class LocalDataSource extends DataSource implements DataSourceInfo {
  private final String myUrl;
  private final List<DatabaseTableData> myTables = new ArrayList<>();
  private DatabaseDriver myDatabaseDriver;
  private DataSourceSshTunnelConfiguration mySshConfiguration;
  private DataSourceSslConfiguration mySslCfg;

  public LocalDataSource(String name, String url, String driverClass) {
    super(name);
    myUrl = url;
  }

  public String getUrl() {
    return myUrl;
  }

  public List<DatabaseTableData> getTables() {
    // Live list; a data source element copies it into wrappers the first time a table is looked up
    // there.
    return myTables;
  }

  public void addTable(DatabaseTableData table) {
    myTables.add(table);
  }

  public DatabaseDriver getDatabaseDriver() {
    return myDatabaseDriver;
  }

  public void setDatabaseDriver(DatabaseDriver driver) {
    myDatabaseDriver = driver;
  }

  public DataSourceSshTunnelConfiguration getSshConfiguration() {
    return mySshConfiguration;
  }

  public void setSshConfiguration(DataSourceSshTunnelConfiguration configuration) {
    mySshConfiguration = configuration;
  }

  public DataSourceSslConfiguration getSslCfg() {
    return mySslCfg;
  }

  public void setSslCfg(DataSourceSslConfiguration configuration) {
    mySslCfg = configuration;
  }

  public boolean supportsTunnelling() {
    // A source with no driver set counts as not supporting tunnelling.
    return myDatabaseDriver != null && myDatabaseDriver.supportsTunnelling();
  }

  public Icon getBaseIcon() {
    // A new fully transparent 16 by 16 image on each call.
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
