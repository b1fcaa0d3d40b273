/*
 * Static helpers that link SQL text and PSI to database dialects, data sources and the tables
 * behind query results. Dialect lookup comes in several forms: from a PSI file's language, from a
 * database dialect by identity over the registered SQL dialects, and from a connection's family id
 * with a fallback to the project default. parseQuery builds PSI for a query string and keeps it
 * only when a query expression starts at offset zero and there is no SELECT INTO. It then attaches
 * the data source to the file. parseQueryType and detectTable use that result to find the table a
 * result set comes from, and isResultEditable uses the request and that detected table to decide
 * whether the result can be edited.
 */
package com.intellij.database.util;

import com.intellij.database.DatabaseDataKeys;
import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.dataSource.DatabaseTableData;
import com.intellij.database.datagrid.DataConsumer;
import com.intellij.database.datagrid.DataRequest;
import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.GenericDialect;
import com.intellij.database.model.TableType;
import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.database.model.info.DatabaseConnectionInfo;
import com.intellij.database.model.info.DatabaseElementInfo;
import com.intellij.database.model.info.DatabaseTableKeyInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.psi.DbElement;
import com.intellij.database.psi.DbElementType;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.DummyHolder;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlDialectsUtil;
import com.intellij.sql.psi.SqlFile;
import com.intellij.sql.psi.SqlPsiFacade;
import com.intellij.sql.psi.SqlQueryExpression;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.SqlSelectIntoClause;
import com.intellij.sql.psi.SqlTableType;
import com.intellij.sql.psi.SqlType;
import com.intellij.sql.script.SyntaxTraverser;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.sql.Types;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DbSqlUtil {
  /**
   * The private constructor keeps the class to static use only.
   */
  private DbSqlUtil() {
  }

  @Nullable
  public static PsiElement getPsiDelegate(@Nullable DatabaseElementInfo element) {
    // DbElement wrappers are unwrapped to their delegate, and any other info object is tested as
    // it is, so a delegate that is not PSI yields null.
    Object info = element instanceof DbElement ? ((DbElement)element).getDelegate() : element;
    return info instanceof PsiElement ? (PsiElement)info : null;
  }

  @Nullable
  public static SqlLanguageDialect getSqlDialect(@Nullable PsiElement psi) {
    if (psi == null) return null;
    PsiFile file = psi.getContainingFile();
    // SQL files report their dialect directly, and a DummyHolder is checked through its language;
    // any other file, or a null element, gives null.
    if (file instanceof SqlFile) {
      return ((SqlFile)file).getSqlLanguage();
    }
    else if (file instanceof DummyHolder) {
      Language language = file.getLanguage();
      return language instanceof SqlLanguageDialect ? (SqlLanguageDialect)language : null;
    }
    return null;
  }

  @NotNull
  public static String sql2Html(@NotNull Project project, @NotNull Language language, @NotNull CharSequence sql) {
    DdlBuilder.Colored colored = new DdlBuilder.Colored();
    // Languages that are not SQL dialects fall back to the generic dialect for colouring, and the
    // cast expects every SQL dialect's database dialect to be a DatabaseDialectEx.
    DatabaseDialectEx databaseDialect = language instanceof SqlLanguageDialect ? (DatabaseDialectEx)((SqlLanguageDialect)language).getDatabaseDialect() : GenericDialect.INSTANCE;
    colored.withDialect(databaseDialect);
    SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(language, project, null);
    Lexer lexer = highlighter.getHighlightingLexer();
    lexer.start(sql);
    // Each token pushes only its first highlight key, emits its XML-escaped text and pops the
    // style afterwards, so styles never nest across tokens; a token text such as "<" is emitted as
    // "&lt;".
    while (lexer.getTokenType() != null) {
      boolean hasStyle = false;
      IElementType tokenType = lexer.getTokenType();
      if (tokenType != null) {
        TextAttributesKey[] attributesKeys = highlighter.getTokenHighlights(tokenType);
        if (attributesKeys.length > 0) {
          hasStyle = true;
          colored.pushStyle(attributesKeys[0]);
        }
      }
      colored.plain(StringUtil.escapeXml(lexer.getTokenText()));
      lexer.advance();
      if (hasStyle) {
        colored.popStyle();
      }
    }

    return colored.getStatement();
  }

  @NotNull
  public static Language getSqlDialect(@NotNull final DbElement dbElement) {
    // The return type is Language, but the value always comes from the overload below, so it is
    // always a SqlLanguageDialect.
    return getSqlDialect(DbImplUtil.getDatabaseDialect(dbElement));
  }

  @NotNull
  public static SqlLanguageDialect getSqlDialect(@NotNull final DatabaseDialect databaseDialect) {
    for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
      // The match is by identity, and a database dialect with no registered SQL dialect maps to
      // GENERIC, so this never returns null.
      if (dialect.getDatabaseDialect() == databaseDialect) return dialect;
    }
    return SqlDialectsUtil.GENERIC;
  }

  /**
   * Returns the data sources that fit the file's dialect, falling back to all of the project's
   * data sources.
   */
  public static List<DbDataSourceElement> getAppropriateDataSources(@NotNull final PsiFile sqlFile) {
    final SqlLanguageDialect dialect = getSqlDialect(sqlFile);
    DbPsiFacade dbPsiFacade = DbPsiFacade.getInstance(sqlFile.getProject());

    List<DbDataSourceElement> allDataSources = dbPsiFacade.getDataSources();
    // With no dialect or the generic one there is nothing to filter by.
    if (dialect == null || dialect == SqlDialectsUtil.GENERIC) return allDataSources;

    List<DbDataSourceElement> selectedDataSources = ContainerUtil.findAll(allDataSources, new Condition<DbDataSourceElement>() {
      @Override
      public boolean value(DbDataSourceElement s) {
        // A data source qualifies if its dialect matches, or if it is an SqlDataSource that lists
        // this file among its files.
        if (getSqlDialect(s).equals(dialect)) return true;
        Object delegate = s.getDelegate();
        if (delegate instanceof SqlDataSource) {
          SqlDataSource dataSource = (SqlDataSource)delegate;
          return dataSource.getFiles().contains(sqlFile.getVirtualFile());
        }
        return false;
      }
    });
    // An empty match returns the full list instead, so the result is empty only when the project
    // has no data sources.
    return selectedDataSources.isEmpty() ? allDataSources : selectedDataSources;
  }

  @Nullable
  public static SqlLanguageDialect guessSqlDialect(@NotNull final DatabaseConnectionInfo connectionInfo) {
    // DataSourceInfo gets its family id through forDataSource; other connection infos go through
    // forConnection.
    final DatabaseFamilyId familyId = connectionInfo instanceof DataSourceInfo
                                ? DatabaseFamilyId.forDataSource((DataSourceInfo) connectionInfo)
                                : DatabaseFamilyId.forConnection(connectionInfo);
    for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
      // The first registered dialect whose family matches wins, and null means no dialect matched.
      if (dialect.getDatabaseDialect().getFamilyId() == familyId) return dialect;
    }
    return null;
  }

  @NotNull
  public static SqlLanguageDialect getSqlDialect(@NotNull Project project, @NotNull DatabaseConnectionInfo connectionInfo) {
    SqlLanguageDialect dialect = guessSqlDialect(connectionInfo);
    // Falls back to the project's default dialect when the connection's family gives no dialect.
    if (dialect != null) return dialect;
    SqlPsiFacade psiFacade = SqlPsiFacade.getInstance(project);
    return psiFacade.getDefaultDialect();
  }

  public static DatabaseTableLongInfo detectTable(@NotNull Project project,
                                                  @NotNull Language language,
                                                  @Nullable Object info,
                                                  String sql,
                                                  DataRequest request,
                                                  List<DataConsumer.Column> columns) {
    DatabaseTableLongInfo table = null;
    if (language instanceof SqlLanguageDialect && sql != null) {
      // A console request that already carries a table result type reuses it, and otherwise the
      // SQL is parsed here.
      SqlTableType type = request instanceof ConsoleDataRequest &&
                          ((ConsoleDataRequest)request).resultType instanceof SqlTableType
                          ? (SqlTableType)((ConsoleDataRequest)request).resultType
                          : parseQueryType(project, (SqlLanguageDialect)language,
                                                   ObjectUtils.tryCast(info, DataSourceInfo.class), sql);
      PsiElement resultTypeElement = type == null ? null : type.getTypeElement();

      // The result type element may itself be a resolved table.
      table = resultTypeElement instanceof DatabaseTableLongInfo
              ? (DatabaseTableLongInfo)resultTypeElement
              : null;
      // An unresolved reference becomes a DatabaseTableData built from its table, schema and
      // catalog name parts, with type "TABLE".
      if (table == null && resultTypeElement instanceof SqlReferenceExpression) {
        SqlReferenceExpression reference = (SqlReferenceExpression)resultTypeElement;
        table = new DatabaseTableData(reference.getNamePart(DbElementType.TABLE),
                                      reference.getNamePart(DbElementType.SCHEMA),
                                      reference.getNamePart(DbElementType.CATALOG),
                                      "TABLE",
                                      ObjectUtils.tryCast(info, DataSourceInfo.class));
      }
      else if (table != null && columns.isEmpty()) {
        // Columns are derived from the type only when a table was resolved and the caller passed
        // none; this reassigns the local list that the checks below use.
        columns = createColumnsFromType(type, table.getCatalog(), table.getSchema(), table.getName());
      }
    }

    if (!columns.isEmpty() && info instanceof DataSourceInfo) {
      DataConsumer.Column column = null;
      // Every column must name the same catalog, schema and table. Columns a and b both in t1 give
      // t1, but if b is in t2, or either has an empty table name, column is cleared and the loop
      // stops.
      for (DataConsumer.Column c : columns) {
        if (StringUtil.isNotEmpty(c.table) &&
            (column == null || (Comparing.equal(c.catalog, column.catalog) && Comparing.equal(c.schema, column.schema) &&
                                Comparing.equal(c.table, column.table)))) {
          column = c;
        }
        else {
          column = null;
          break;
        }
      }
      DatabaseTableLongInfo columnTable = column == null ? null : DbUtil.findTable((DataSourceInfo)info, column.table, column.schema, column.catalog);
      // A table found by the data source lookup wins over the one from parsing.
      table = ObjectUtils.chooseNotNull(columnTable, table);
    }

    if (table != null && request instanceof ConsoleDataRequest) {
      DatabaseTableKeyInfo primaryKey = table.getPrimaryKey();
      // Without a primary key, every table column must be selected; for example, 3 of 4 columns
      // gives null.
      if (primaryKey == null) return columns.size() == table.getColumns().size() ? table : null;
      // Fewer result columns than key columns cannot cover the key, so the loop is skipped.
      if (columns.size() < primaryKey.getColumnCount()) return null;
      for (String name : primaryKey.getColumnNames()) {
        boolean found = false;
        for (DataConsumer.Column column : columns) {
          // Key columns are matched to result columns by name, ignoring case, and any key column
          // that is missing makes the result null.
          if (Comparing.strEqual(name, column.name, false)) {
            found = true;
            break;
          }
        }
        if (!found) return null;
      }
    }
    return table;
  }

  @NotNull
  public static List<DataConsumer.Column> createColumnsFromType(SqlTableType type, String catalog, String schema, String table) {
    List<DataConsumer.Column> columns = ContainerUtil.newArrayList();
    int columnCount = type.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      final String columnTypeAlias = type.getColumnTypeAlias(i);
      final String columnName = type.getColumnName(i);
      // An alias qualifies the name, so alias t and column id give "t.id", while a null alias
      // leaves "id".
      final String name = columnTypeAlias == null ? columnName : columnTypeAlias + "." + columnName;
      // The JDBC type is always Types.OTHER; only the display name of the column's SQL type is
      // kept, and the loop index is the column position.
      columns.add(new DataConsumer.Column(i, name, Types.OTHER, type.getColumnType(i).getDisplayName(), null, 0, 0, catalog, schema, table));
    }
    return columns;
  }

  @Nullable
  public static SqlQueryExpression parseQuery(@NotNull Project project,
                                              @NotNull SqlLanguageDialect language,
                                              @Nullable DataSourceInfo target,
                                              @NotNull String query) {
    SqlPsiFacade psiFacade = SqlPsiFacade.getInstance(project);
    PsiElement sql = psiFacade.createSqlReader().getReadOnlyPsi(language, query);
    // A target that is already a DbDataSourceElement is used as it is, any other target is looked
    // up by its unique id, and a null target leaves dataSource null.
    DbDataSourceElement dataSource = target instanceof DbDataSourceElement ? (DbDataSourceElement)target :
                                     target != null ? DbPsiFacade.getInstance(project).findDataSource(target.getUniqueId()) : null;
    SqlQueryExpression result = (SqlQueryExpression)SyntaxTraverser.psiTraverser().withRoot(sql).rawIterable().filter(SqlQueryExpression.class).first();
    // The first query expression found must start at offset 0, so any text before it makes the
    // query rejected.
    if (result == null || result.getTextRange().getStartOffset() != 0) return null;
    SqlSelectIntoClause selectInto = (SqlSelectIntoClause)SyntaxTraverser.psiTraverser().withRoot(sql).rawIterable().filter(SqlSelectIntoClause.class).first();
    // A SELECT INTO clause anywhere in the parsed text makes the query rejected.
    if (selectInto != null) return null;

    // The data source, which may be null, is attached only after both checks pass, so rejected
    // parses are never tagged.
    sql.getContainingFile().putUserData(DatabaseDataKeys.DATA_SOURCE_KEY, dataSource);
    return result;
  }

  @Nullable
  public static SqlTableType parseQueryType(Project project, SqlLanguageDialect language, DataSourceInfo target, String sql) {
    SqlQueryExpression query = parseQuery(project, language, target, sql);
    // Null comes from a rejected parse or from a query whose type is not a table type.
    SqlType type = query == null ? null : query.getSqlType();
    return type instanceof SqlTableType ? (SqlTableType)type : null;
  }

  public static boolean isResultEditable(@Nullable DataRequest request, DatabaseTableLongInfo detectedTable) {
    // Only query requests can be edited, and other query requests besides console requests are
    // editable without further checks.
    if (!(request instanceof DataRequest.QueryRequest)) return false;
    if (!(request instanceof ConsoleDataRequest)) return true;
    Object resultType = ((ConsoleDataRequest)request).resultType;
    // A console request needs a table-shaped result type.
    if (!(resultType instanceof SqlTableType)) return false;
    SqlTableType tableType = (SqlTableType)resultType;
    PsiElement typeElement = tableType.getTypeElement();
    // A reference type element is not resolved again; the table that the caller detected, which
    // may be null, is used in its place.
    DatabaseTableLongInfo table = typeElement instanceof DatabaseTableLongInfo
                             ? (DatabaseTableLongInfo)typeElement
                             : typeElement instanceof SqlReferenceExpression
                               ? detectedTable
                               : null;
    // A missing table or one with no known columns cannot be edited, and otherwise the table type
    // decides.
    if (table == null || table.getColumns().isEmpty()) return false;
    TableType type = table.getTableType();
    return TableType.isTableExt(type);
  }
}
