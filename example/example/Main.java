/*
 * Builds a project holding four data sources (two connections with in-memory table models, one
 * bare connection and one script-backed source), then dispatches on the first argument. The sql
 * mode wraps the sources through the facade, guesses their dialects, parses the second argument as
 * SQL and reports the result columns, the detected table and whether the result is editable. The
 * table mode opens a table-creation dialog and prints its statement on OK. The settings mode shows
 * the SSH/SSL panel for the first connection and prints what was applied. Later steps reach data
 * sources by list index, so registration order matters.
 */
package example;

import com.intellij.database.access.DatabaseCredentials;
import com.intellij.database.dataSource.*;
import com.intellij.database.datagrid.DataConsumer;
import com.intellij.database.model.info.*;
import com.intellij.database.psi.*;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.database.util.DbSqlUtil;
import com.intellij.database.view.ui.AddTableDialog;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.*;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.psi.*;

import java.io.File;
import java.util.*;

import javax.swing.JOptionPane;

/**
 * Does the host's part: makes a project with its data sources and runs one mode of the database tools.
 */
public class Main {
  public static void main(String[] args) {
    var project = new Project("example");
    var script = new VirtualFile(new File("schema.sql"));
    var mysql = new LocalDataSource("shop (MySQL)", "jdbc:mysql://localhost:3306/shop", "com.mysql.cj.jdbc.Driver");
    // The receiver call runs before the argument is evaluated, so the orders table already exists
    // as the first table when the key picks its first column, id.
    table(mysql, "orders", "id int", "customer varchar(40)", "total decimal(10,2)").setPrimaryKey(
      new DatabaseTableKey("pk_orders", true, new DatabaseColumnInfo[]{mysql.getTables().get(0).getColumns().get(0)}));
    table(mysql, "log", "message text", "created timestamp");
    // The template holds both host and port placeholders, so this source reports tunnelling
    // support; the other sources have no driver set and report none.
    mysql.setDatabaseDriver(new DatabaseDriver("MySQL Connector/J", "jdbc:mysql://{host}:{port}/{database}"));
    var postgres = new LocalDataSource("stats (PostgreSQL)", "jdbc:postgresql://localhost/stats", "org.postgresql.Driver");
    // EMBEDDED storage means the credential service decodes the password and passphrase straight
    // from this configuration instead of its in-memory map.
    postgres.setSshConfiguration(new DataSourceSshTunnelConfiguration("gate.example.com", "22", DatabaseCredentials.StorageType.EMBEDDED, "admin",
                                                                      PasswordUtil.encodePassword("secret"), "", "", true, true));
    postgres.setSslCfg(new DataSourceSslConfiguration("/etc/ssl/ca.pem", "", "", true));
    var manager = DataSourceManager.getInstance(project);
    // Order fixes the index lookups below: index 0 is the MySQL connection, index 1 the PostgreSQL
    // one.
    manager.addDataSource(mysql);
    manager.addDataSource(postgres);
    manager.addDataSource(new LocalDataSource("cache (H2)", "jdbc:h2:mem:cache", "org.h2.Driver"));
    manager.addDataSource(new SqlDataSource("scripts", List.of(script)));
    // Missing arguments become empty strings, so no arguments prints the usage line.
    String mode = args.length > 0 ? args[0] : "";
    String text = args.length > 1 ? args[1] : "";
    if (mode.equals("sql")) {
      // The facade caches one wrapper per data source, so repeated calls hand back the same
      // element objects.
      var dataSources = DbPsiFacade.getInstance(project).getDataSources();
      for (DbDataSourceElement dataSource : dataSources) {
        var dialect = DbSqlUtil.guessSqlDialect(dataSource);
        System.out.println("dialect of " + dataSource.getName() + ": " + (dialect == null ? "none" : dialect.getID()));
      }
      var file = SqlPsiFacade.getInstance(project).createFile(SqlDialectsUtil.MYSQL, text, script);
      System.out.println("data sources for schema.sql in MySQL: " + DbSqlUtil.getAppropriateDataSources(file).stream().map(s -> s.getName()).toList());
      System.out.println("html: " + DbSqlUtil.sql2Html(project, SqlDialectsUtil.MYSQL, text));
      // Parsed against the first registered source; a null type gives an empty column list on the
      // next line.
      var type = DbSqlUtil.parseQueryType(project, SqlDialectsUtil.MYSQL, dataSources.get(0), text);
      List<DataConsumer.Column> columns = type == null ? new ArrayList<>() : DbSqlUtil.createColumnsFromType(type, null, null, null);
      var request = new ConsoleDataRequest(text, type);
      var table = DbSqlUtil.detectTable(project, SqlDialectsUtil.MYSQL, dataSources.get(0), text, request, columns);
      System.out.println("columns: " + columns.stream().map(c -> c.name + " " + c.typeName).toList());
      System.out.println("table: " + (table == null ? "none" : table.getSchema() + "." + table.getName()));
      System.out.println("editable: " + DbSqlUtil.isResultEditable(request, table));
    }
    else if (mode.equals("table")) {
      // Any argument other than postgres picks index 0, and the schema below is chosen the same
      // way, giving shop for that source.
      var dataSource = DbPsiFacade.getInstance(project).getDataSources().get(text.equals("postgres") ? 1 : 0);
      // Both overrides end the process, since nothing follows show() in this mode.
      new AddTableDialog(dataSource, new DbSchemaElement(dataSource, text.equals("postgres") ? "public" : "shop", null), "new table", List.of("id", "name")) {
        @Override
        protected void doOKAction() {
          System.out.println(getStatement());
          System.exit(0);
        }

        @Override
        public void doCancelAction() {
          System.exit(0);
        }
      }.show();
    }
    else if (mode.equals("settings")) {
      var configurable = new DataSourceConfigurable(project, mysql);
      // Only OK writes the panel into the data source; cancel goes straight to the exit.
      if (JOptionPane.showConfirmDialog(null, configurable.getComponent(), mysql.getName(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        configurable.apply();
        var ssh = mysql.getSshConfiguration();
        var ssl = mysql.getSslCfg();
        // Read from the project-wide credential service after apply(), keyed by this source's id.
        var secrets = configurable.getSecretService().getSshCredentials(project, mysql);
        // The null checks cover a source without SSH or SSL settings, as this one has none before
        // the panel saves.
        System.out.println("SSH: " + (ssh == null ? "none" : (ssh.isEnabled() ? "on " : "off ") + ssh.getUser() + "@" + ssh.getProxyHost() + ":" +
                                                             ssh.getProxyPort() + (ssh.isUsePassword() ? " password, " : " key " + ssh.getPrivateKeyPath() + ", ") + ssh.getSecretStorage()));
        System.out.println("SSL: " + (ssl == null ? "none" : (ssl.myEnabled ? "on " : "off ") + ssl.myCaCertPath + " " + ssl.myClientCertPath + " " +
                                                             ssl.myClientKeyPath));
        System.out.println("credentials: '" + secrets.first + "', '" + secrets.second + "'");
      }
      System.exit(0);
    }
    else {
      System.out.println("usage: sql TEXT | table [postgres] | settings");
    }
  }

  /**
   * Adds a table in schema shop with an empty catalog and nullable columns. Each spec is split on
   * spaces and only its first two words are used, so "total decimal(10,2)" gives name total and
   * type decimal(10,2); a spec without a space throws ArrayIndexOutOfBoundsException.
   */
  private static DatabaseTableData table(LocalDataSource dataSource, String name, String... columns) {
    DatabaseTableData table = new DatabaseTableData(name, "shop", "", "TABLE", dataSource);
    for (String column : columns) table.getColumns().add(new DatabaseTableFieldData(column.split(" ")[0], column.split(" ")[1], 0, 0, 0, true, table));
    dataSource.addTable(table);
    return table;
  }
}
