package example;

import com.intellij.database.dataSource.*;
import com.intellij.database.datagrid.DataConsumer;
import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.database.util.DbSqlUtil;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.TokenType;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlDialectsUtil;
import com.intellij.sql.psi.SqlPsiFacade;
import com.intellij.sql.psi.SqlTableType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part: makes a project with its data sources and runs one mode of the database tools.
 */
public class Main {
  public static void main(String[] args) {
    Project project = new Project("example");
    VirtualFile script = new VirtualFile(new File("schema.sql"));
    LocalDataSource mysql = new LocalDataSource("shop (MySQL)", "jdbc:mysql://localhost:3306/shop", "com.mysql.cj.jdbc.Driver");
    table(mysql, "orders", "id int", "customer varchar(40)", "total decimal(10,2)").setPrimaryKey(
      new DatabaseTableKey("pk_orders", true, new DatabaseColumnInfo[]{mysql.getTables().get(0).getColumns().get(0)}));
    table(mysql, "log", "message text", "created timestamp");
    DataSourceManager manager = DataSourceManager.getInstance(project);
    manager.addDataSource(mysql);
    manager.addDataSource(new LocalDataSource("stats (PostgreSQL)", "jdbc:postgresql://localhost/stats", "org.postgresql.Driver"));
    manager.addDataSource(new LocalDataSource("cache (H2)", "jdbc:h2:mem:cache", "org.h2.Driver"));
    manager.addDataSource(new SqlDataSource("scripts", List.of(script)));
    String mode = args.length > 0 ? args[0] : "";
    String text = args.length > 1 ? args[1] : "";
    if (mode.equals("parse") && args.length > 1) {
      for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
        System.out.println(dialect.getID() + ":");
        print(SqlPsiFacade.getInstance(project).createSqlReader().getReadOnlyPsi(dialect, text).getNode(), "  ");
      }
    }
    else if (mode.equals("sql") && args.length > 1) {
      List<DbDataSourceElement> dataSources = DbPsiFacade.getInstance(project).getDataSources();
      for (DbDataSourceElement dataSource : dataSources) {
        SqlLanguageDialect dialect = DbSqlUtil.guessSqlDialect(dataSource);
        System.out.println("dialect of " + dataSource.getName() + ": " + (dialect == null ? "none" : dialect.getID()));
      }
      List<String> names = new ArrayList<String>();
      for (DbDataSourceElement s : DbSqlUtil.getAppropriateDataSources(SqlPsiFacade.getInstance(project).createFile(SqlDialectsUtil.MYSQL, text, script))) {
        names.add(s.getName());
      }
      System.out.println("data sources for schema.sql in MySQL: " + names);
      System.out.println("html: " + DbSqlUtil.sql2Html(project, SqlDialectsUtil.MYSQL, text));
      SqlTableType type = DbSqlUtil.parseQueryType(project, SqlDialectsUtil.MYSQL, dataSources.get(0), text);
      List<DataConsumer.Column> columns = type == null ? new ArrayList<DataConsumer.Column>() : DbSqlUtil.createColumnsFromType(type, null, null, null);
      ConsoleDataRequest request = new ConsoleDataRequest(text, type);
      DatabaseTableLongInfo table = DbSqlUtil.detectTable(project, SqlDialectsUtil.MYSQL, dataSources.get(0), text, request, columns);
      names.clear();
      for (DataConsumer.Column column : columns) names.add(column.name + " " + column.typeName);
      System.out.println("columns: " + names);
      System.out.println("table: " + (table == null ? "none" : table.getSchema() + "." + table.getName()));
      System.out.println("editable: " + DbSqlUtil.isResultEditable(request, table));
    }
    else {
      System.out.println("usage: parse TEXT | sql TEXT");
    }
  }

  private static DatabaseTableData table(LocalDataSource dataSource, String name, String... columns) {
    DatabaseTableData table = new DatabaseTableData(name, "shop", "", "TABLE", dataSource);
    for (String column : columns) {
      String[] parts = column.split(" ");
      table.getColumns().add(new DatabaseTableFieldData(parts[0], parts[1], 0, 0, 0, true, table));
    }
    dataSource.addTable(table);
    return table;
  }

  private static void print(ASTNode node, String indent) {
    if (node.getElementType() == TokenType.WHITE_SPACE) return;
    String error = node.getErrorDescription() == null ? "" : " " + node.getErrorDescription();
    System.out.println(indent + node.getElementType() + (node.getChildren().length == 0 ? " '" + node.getText() + "'" : "") + error);
    for (ASTNode child : node.getChildren()) print(child, indent + "  ");
  }
}
