package com.intellij.sql.psi;

import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.lang.Language;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.DummyHolder;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.impl.SqlLexer;
import com.intellij.sql.psi.impl.parser.SqlParser;

/**
 * The project's entry to SQL PSI: reads SQL text in a dialect into an SqlFile.
 */
public class SqlPsiFacade {
  private static final Key<SqlPsiFacade> KEY = Key.create("SqlPsiFacade");
  private final Project myProject;

  private SqlPsiFacade(Project project) {
    myProject = project;
  }

  public static SqlPsiFacade getInstance(Project project) {
    // Looked up under KEY, with the constructor as the way to make the facade.
    return project.getService(KEY, SqlPsiFacade::new);
  }

  /** The dialect of SQL whose data source is not known: the generic one. */
  public SqlLanguageDialect getDefaultDialect() {
    return SqlDialectsUtil.GENERIC;
  }

  public SqlFile createFile(SqlLanguageDialect dialect, CharSequence text, VirtualFile virtualFile) {
    // Whitespace and comment tokens are given to the builder so the parser skips them.
    PsiBuilderImpl builder = new PsiBuilderImpl(new SqlLexer(dialect), SqlTokens.WHITESPACES, SqlTokens.COMMENTS, text);
    // The lexer, the parser and the file all use the same dialect, so tokens and grammar agree.
    return new SqlFile(myProject, dialect, new SqlParser(dialect).parse(SqlCompositeElementTypes.SQL_FILE, builder), virtualFile);
  }

  /** A fragment of a column type in the language, in the context of the data source. */
  public PsiFile createTypeElementFragment(Language language, DbDataSourceElement dataSource, String text) {
    // Built the same way as an expression fragment; nothing here checks that the text is a type.
    return new DummyHolder(myProject, language, dataSource, text);
  }

  /** A fragment of an expression in the language, in the context of the data source. */
  public PsiFile createExpressionFragment(Language language, DbDataSourceElement dataSource, String text) {
    return new DummyHolder(myProject, language, dataSource, text);
  }

  public SqlReader createSqlReader() {
    return new SqlReader();
  }

  /**
   * An inner class, so each reader uses its facade's project.
   */
  public class SqlReader {
    /** The PSI of the text, made anew and not tied to any file. */
    public SqlFile getReadOnlyPsi(SqlLanguageDialect dialect, CharSequence text) {
      // Passes no virtual file, so getVirtualFile on the result returns null.
      return createFile(dialect, text, null);
    }
  }
}
