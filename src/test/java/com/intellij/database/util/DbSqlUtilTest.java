/*
 * Tests the DbSqlUtil and SqlDialectsUtil helpers against one project that holds four data
 * sources. The field initializers and the constructor register these sources in a fixed order, and
 * the tests index into that order: 0 is MySQL, 1 PostgreSQL, 2 H2 and 3 the script source over
 * schema.sql. The tables orders and log exist only in the MySQL source, and only orders has a
 * primary key. Most tests parse MySQL text through type() and check the dialect found, the data
 * sources chosen, the result types, table detection or editability.
 */
package com.intellij.database.util;

import com.intellij.database.DatabaseDataKeys;
import com.intellij.database.dataSource.*;
import com.intellij.database.datagrid.*;
import com.intellij.database.model.info.*;
import com.intellij.database.psi.*;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.DummyHolder;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.psi.*;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.*;

import static com.intellij.database.util.DbSqlUtil.*;
import static com.intellij.sql.psi.SqlDialectsUtil.*;
import static org.junit.jupiter.api.Assertions.*;

class DbSqlUtilTest {
  /**
   * JUnit Jupiter makes a new instance for each test, so every test starts from a fresh project
   * with the same four sources.
   */
  private final Project myProject = new Project("test");
  private final VirtualFile myScript = new VirtualFile(new File("schema.sql"));
  /**
   * A field initializer runs before the constructor, so this becomes data source 0, the one
   * myElement wraps and every table() call fills.
   */
  private final LocalDataSource myMysql = source("mysql", "jdbc:mysql://localhost/shop");
  private final DatabaseTableData myOrders = table("orders", "TABLE", "id int", "total decimal");
  private final DatabaseTableData myLog = table("log", "TABLE", "msg text", "at timestamp");
  private final DbDataSourceElement myElement;

  DbSqlUtilTest() {
    myOrders.setPrimaryKey(new DatabaseTableKey("pk", true, new DatabaseColumnInfo[]{myOrders.getColumns().get(0)}));
    source("pg", "jdbc:postgresql://localhost/db");
    source("h2", "jdbc:h2:mem:x");
    // Registered last, so this is data source 3. Its only file is myScript, which is how a file
    // bound to schema.sql also matches it.
    DataSourceManager.getInstance(myProject).addDataSource(new SqlDataSource("scripts", List.of(myScript)));
    myElement = DbPsiFacade.getInstance(myProject).getDataSources().get(0);
  }

  private LocalDataSource source(String name, String url) {
    LocalDataSource source = new LocalDataSource(name, url, "Driver");
    DataSourceManager.getInstance(myProject).addDataSource(source);
    return source;
  }

  private DatabaseTableData table(String name, String type, String... columns) {
    DatabaseTableData table = new DatabaseTableData(name, "shop", "", type, myMysql);
    // Each column spec is "name type" split at its one space, so "id int" gives a column id of
    // type int in schema shop.
    for (String c : columns) table.getColumns().add(new DatabaseTableFieldData(c.split(" ")[0], c.split(" ")[1], 0, 0, 0, true, table));
    myMysql.addTable(table);
    return table;
  }

  private List<DataConsumer.Column> columns(String table, String... names) {
    List<DataConsumer.Column> columns = new ArrayList<>();
    // The index is the list size before the add, so the columns are numbered 0, 1, 2 in call
    // order. Every column is typed int.
    for (String name : names) columns.add(new DataConsumer.Column(columns.size(), name, 0, "int", null, 0, 0, "", "shop", table));
    return columns;
  }

  private SqlTableType type(String sql) {
    return parseQueryType(myProject, MYSQL, myElement, sql);
  }

  @Test
  void dialectsOfDataSourcesAndPsi() {
    List<DbDataSourceElement> sources = DbPsiFacade.getInstance(myProject).getDataSources();
    assertSame(MYSQL, guessSqlDialect(myMysql));
    assertSame(MYSQL, guessSqlDialect(new LocalDataSource("m", "jdbc:mariadb://h/d", "D")));
    assertSame(POSTGRES, getSqlDialect(sources.get(1)));
    // H2 has no guessed dialect, but the project-level lookup falls back to GENERIC, as the script
    // source at index 3 does.
    assertNull(guessSqlDialect(sources.get(2)));
    assertSame(GENERIC, getSqlDialect(myProject, sources.get(2)));
    assertSame(GENERIC, getSqlDialect(sources.get(3)));
    SqlFile file = SqlPsiFacade.getInstance(myProject).createFile(MYSQL, "select 1", null);
    assertSame(MYSQL, getSqlDialect(file.getChildren()[0]));
    assertSame(POSTGRES, getSqlDialect(new DummyHolder(myProject, POSTGRES, null, "int")));
    assertNull(getSqlDialect(new DummyHolder(myProject, new Language("text") {}, null, "")));
    assertNull(getPsiDelegate(myElement));
  }

  @Test
  void appropriateDataSourcesByDialectOrFile() {
    SqlPsiFacade facade = SqlPsiFacade.getInstance(myProject);
    List<DbDataSourceElement> all = DbPsiFacade.getInstance(myProject).getDataSources();
    // A MySQL file bound to schema.sql gets both the MySQL source and the script source that lists
    // it. An unbound file gets only the MySQL source.
    assertEquals(List.of(all.get(0), all.get(3)), getAppropriateDataSources(facade.createFile(MYSQL, "", myScript)));
    assertEquals(List.of(all.get(0)), getAppropriateDataSources(facade.createFile(MYSQL, "", null)));
    assertEquals(all, getAppropriateDataSources(facade.createFile(GENERIC, "", null)));
    // With no MySQL source left, the MySQL file is expected to get all three remaining sources.
    DataSourceManager.getInstance(myProject).getDataSources().remove(myMysql);
    assertEquals(3, getAppropriateDataSources(facade.createFile(MYSQL, "", null)).size());
  }

  @Test
  void sqlToHtml() {
    // Each token kind gets its own style: keyword, string, operator, number and # comment. The <
    // inside the string is escaped.
    assertEquals("<span style=\"color:#000080;font-weight:bold\">select</span> <span style=\"color:#008000;font-weight:bold\">" +
                 "'a&lt;b'</span><span style=\"font-weight:bold\">+</span><span style=\"color:#0000ff\">1</span> " +
                 "<span style=\"color:#808080;font-style:italic\"># c</span>", sql2Html(myProject, MYSQL, "select 'a<b'+1 # c"));
    assertEquals("a&amp;b", sql2Html(myProject, new Language("text") {}, "a&b"));
  }

  @Test
  void parseQueryAcceptsOnlyALeadingQueryWithoutInto() {
    // A query with INTO gives null, and so does a script whose first statement is not a query,
    // even when a query follows it.
    assertNull(type("select id into @x from orders"));
    assertNull(type("update orders set id = 1; select 1"));
    // The call gets the raw LocalDataSource, yet the parsed file carries myElement, the PSI
    // element of that same source.
    SqlQueryExpression query = parseQuery(myProject, MYSQL, myMysql, "select 1");
    assertSame(myElement, query.getContainingFile().getUserData(DatabaseDataKeys.DATA_SOURCE_KEY));
  }

  @Test
  void queryTypeAndItsColumns() {
    // Four select items expand to five columns. o.id keeps its qualified text, total takes the
    // alias t, 1 + 2 keeps its text with type unknown, and * expands to id and total.
    SqlTableType type = type("select o.id, total as t, 1 + 2, * from shop.orders o");
    assertSame(myOrders, ((DbTableElement)type.getTypeElement()).getDelegate());
    List<DataConsumer.Column> columns = createColumnsFromType(type, "", "shop", "orders");
    assertEquals("[o.id int, t decimal, 1 + 2 unknown, id int, total decimal]", columns.stream().map(c -> c.name + " " + c.typeName).toList().toString());
    assertEquals("shop", columns.get(0).schema);
    assertNull(type("select * from orders, log").getTypeElement());
    SqlTableType join = type("select left(msg, 1) from orders o left outer join log on o.id = 1");
    assertEquals("left(msg, 1) null", join.getColumnName(0) + " " + join.getTypeElement());
    SqlTableType union = type("select id, total from orders union all select msg, at from log");
    assertTrue(union.getTypeElement() == null && union.getColumnCount() == 2);
    // An unresolved table comes back as the reference itself, with the doubled backtick read as
    // one.
    assertEquals("a`b", ((SqlReferenceExpression)type("select id from `a``b").getTypeElement()).getNamePart(DbElementType.TABLE));
  }

  @Test
  void detectsTable() {
    DataRequest query = new DataRequest.QueryRequest("q");
    DatabaseTableLongInfo table = detectTable(myProject, MYSQL, myElement, "select * from orders", query, new ArrayList<>());
    assertEquals("orders", table.getName());
    DatabaseTableLongInfo unresolved = detectTable(myProject, MYSQL, myElement, "select * from x.nope", query, new ArrayList<>());
    assertEquals("x.nope", unresolved.getSchema() + "." + unresolved.getName());
    assertEquals("log", detectTable(myProject, GENERIC, myElement, null, query, columns("log", "msg")).getName());
    List<DataConsumer.Column> mixed = columns("log", "msg");
    mixed.addAll(columns("orders", "id"));
    assertNull(detectTable(myProject, GENERIC, myElement, null, query, mixed));
    // For a console request the columns are checked against the result type's table. With orders,
    // whose key is id, a result holding ID in another case passes, but one holding only total
    // fails.
    ConsoleDataRequest console = new ConsoleDataRequest("q", type("select * from orders"));
    assertNotNull(detectTable(myProject, MYSQL, myElement, "q", console, columns("orders", "ID")));
    assertNull(detectTable(myProject, MYSQL, myElement, "q", console, columns("orders", "total")));
    // resultType can be reassigned on the same request. log has no key: msg together with at
    // passes, but msg alone fails.
    console.resultType = type("select * from log");
    assertNotNull(detectTable(myProject, MYSQL, myElement, "q", console, columns("log", "msg", "at")));
    assertNull(detectTable(myProject, MYSQL, myElement, "q", console, columns("log", "msg")));
  }

  @Test
  void resultIsEditableOnlyForATable() {
    assertFalse(isResultEditable(null, myOrders));
    assertTrue(isResultEditable(new DataRequest.QueryRequest("q"), null));
    assertTrue(isResultEditable(new ConsoleDataRequest("q", type("select * from orders")), null));
    // When the console type does not resolve, the table argument decides: none fails, log passes
    // and a VIEW fails.
    assertFalse(isResultEditable(new ConsoleDataRequest("q", type("select * from nope")), null));
    assertTrue(isResultEditable(new ConsoleDataRequest("q", type("select * from nope")), myLog));
    assertFalse(isResultEditable(new ConsoleDataRequest("q", type("select * from nope")), table("v", "VIEW", "a int")));
    assertFalse(isResultEditable(new ConsoleDataRequest("q", null), myLog));
  }
}
