package example;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.TokenType;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlDialectsUtil;
import com.intellij.sql.psi.SqlFile;
import com.intellij.sql.psi.SqlPsiFacade;

/**
 * Does the host's part: makes a project and runs one mode of the database tools.
 */
public class Main {
  public static void main(String[] args) {
    Project project = new Project("example");
    String mode = args.length > 0 ? args[0] : "";
    if (mode.equals("parse") && args.length > 1) {
      for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
        SqlFile file = SqlPsiFacade.getInstance(project).createSqlReader().getReadOnlyPsi(dialect, args[1]);
        System.out.println(dialect.getID() + ":");
        print(file.getNode(), "  ");
      }
    }
    else {
      System.out.println("usage: parse TEXT");
    }
  }

  private static void print(ASTNode node, String indent) {
    if (node.getElementType() == TokenType.WHITE_SPACE) return;
    String error = node.getErrorDescription() == null ? "" : " " + node.getErrorDescription();
    System.out.println(indent + node.getElementType() + (node.getChildren().length == 0 ? " '" + node.getText() + "'" : "") + error);
    for (ASTNode child : node.getChildren()) print(child, indent + "  ");
  }
}
