/*
 * Builds a non-modal dialog that collects a table name and a list of column rows, and shows the
 * CREATE TABLE SQL they produce in a preview panel. Any edit to the name field, to a row's fields
 * or check boxes, or to the row list calls updatePreview. That method rebuilds a DatabaseTableData
 * from the rows via createTable and renders it through the dialect in createQuery. It then enables
 * OK only when the dialect's rules and the generated text allow it. $$$setupUI$$$ calls
 * createUIComponents first, so the column model and preview panel exist before the grid is laid
 * out. getStatement and getQuery both return the preview panel's current text.
 */
package com.intellij.database.view.ui;

import com.intellij.database.DatabaseMessages;
import com.intellij.database.dataSource.DatabaseTableData;
import com.intellij.database.dataSource.DatabaseTableFieldData;
import com.intellij.database.dataSource.DatabaseTableKey;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.psi.DbCatalogElement;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.psi.DbSchemaElement;
import com.intellij.database.util.DbImplUtil;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.view.DatabaseDialogsHelper;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.TitledSeparator;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.TableView;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.table.JBListTable;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddTableDialog extends DialogWrapper {
  private final DbDataSourceElement myDataSource;
  private final DbSchemaElement mySchema;
  private JTextField myTableNameField;
  private JLabel myTableNameLabel;
  private JPanel myMainPanel;
  private SqlPreviewPanel myPreviewPanel;
  private JPanel myTablePanel;
  private JPanel myPreviewContainer;

  final Project myProject;
  final DatabaseDialectEx myDialect;
  private ListTableModel<DatabaseColumnPanel> myColumnModel;
  /**
   * Initial column names; createUIComponents makes one row for each, in this order.
   */
  private final Collection<String> myColumnNames;

  public AddTableDialog(@NotNull final DbDataSourceElement dataSource,
                        @Nullable final DbSchemaElement schema,
                        @NotNull final String defaultName,
                        @NotNull final Collection<String> columnNames) {
    super(dataSource.getProject(), true);
    // Non-modal, so the preview panel gets its own callback (see createUIComponents) to close the
    // dialog with the cancel code.
    setModal(false);
    myDataSource = dataSource;
    mySchema = schema;
    myColumnNames = columnNames;
    myProject = dataSource.getProject();
    myDialect = DbImplUtil.getDatabaseDialect(dataSource);
    setTitle(DatabaseMessages.message("action.add.new.table.title"));

    // Must run before init(), because init() asks createCenterPanel for myMainPanel, which only
    // exists after the form is built.
    $$$setupUI$$$();
    init();

    myTableNameLabel.setLabelFor(myTableNameField);
    // The default name goes through the data source's DDL builder as an identifier, so it appears
    // in the field already formatted for the dialect.
    myTableNameField.setText(DatabaseDialogsHelper.createDdlBuilder(myDataSource).identifier(defaultName).getStatement());
    myTableNameField.getDocument().addDocumentListener(new DatabaseDialogsHelper.DocAdapter() {
      @Override
      public void processChangeImpl() {
        updatePreview();
      }
    });
    // The listener above only reacts to later edits, so this call sets the first preview and OK
    // state for the starting rows.
    updatePreview();
  }

  @NotNull
  @Override
  protected String getDimensionServiceKey() {
    // The class name keys the remembered dialog size and is also passed to the preview panel.
    return getClass().getName();
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myTableNameField;
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    return myMainPanel;
  }

  @NotNull
  protected Action[] createActions() {
    return new Action[]{getOKAction(), getCancelAction()};
  }

  private void createUIComponents() {
    // The model has no ColumnInfo columns: each row is drawn by JBListTable.getRowComponent as the
    // row's own panel. In addRow the new row is named from the size after it is appended, so with
    // two rows it becomes column_3. Because the name is set after the listener is attached,
    // setting it also refreshes the preview.
    myColumnModel = new ListTableModel<DatabaseColumnPanel>(new ColumnInfo[0]) {
      public void addRow() {
        final DatabaseColumnPanel item = new DatabaseColumnPanel(myProject, myDialect, myDataSource);
        addRow(item);
        item.addListener(new DatabaseDialogsHelper.DocAdapter() {
          @Override
          public void processChangeImpl() {
            updatePreview();
          }
        });
        int count = getItems().size();
        item.getNameEditor().setText("column_" + count);
      }
    };
    // Here the name is set before the listener is attached, so no updatePreview runs while
    // myPreviewPanel is still null.
    for (String columnName : myColumnNames) {
      DatabaseColumnPanel item = new DatabaseColumnPanel(myProject, myDialect, myDataSource);
      item.getNameEditor().setText(columnName);
      myColumnModel.addRow(item);
      item.addListener(new DatabaseDialogsHelper.DocAdapter() {
        @Override
        public void processChangeImpl() {
          updatePreview();
        }
      });
    }
    // createQuery runs while myTableNameField is still null ($$$setupUI$$$ builds it later), so
    // this first preview uses an empty table name.
    myPreviewPanel = new SqlPreviewPanel(myProject, myDialect, myDataSource, createQuery(), getDimensionServiceKey(), new Runnable() {
      public void run() {
        close(CANCEL_EXIT_CODE);
      }
    });
    TableView<DatabaseColumnPanel> table = new TableView<DatabaseColumnPanel>();
    table.setModelAndUpdateColumns(myColumnModel);

    final JBListTable jbListTable = new JBListTable(table) {
      protected DatabaseColumnPanel createElement() {
        final DatabaseColumnPanel item = new DatabaseColumnPanel(myProject, myDialect, myDataSource);
        // The name is taken from the size before insertion, so with two rows the new element is
        // column_2.
        item.getNameEditor().setText("column_" + myColumnModel.getItems().size());
        return item;
      }

      // A row counts as empty only when both its name and its type text are empty.
      protected boolean isEmpty(DatabaseColumnPanel element) {
        return element.getNameEditor().getText().isEmpty() && element.getTypeEditor().getText().isEmpty();
      }

      protected DatabaseColumnPanel cloneElement(DatabaseColumnPanel element) {
        throw new UnsupportedOperationException();
      }

      @Override
      protected boolean canBeEmpty() {
        return true;
      }

      @Override
      protected JComponent getRowComponent(int row) {
        // The row is drawn by the column's own form panel, so its editors and check boxes are live
        // in the list.
        return myColumnModel.getItem(row).getMainPanel();
      }

      @Override
      protected JComponent getPreferredFocusedComponent(int row) {
        return myColumnModel.getItem(row).getPreferredFocusedComponent();
      }
    };

    table.setCellSelectionEnabled(true);
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Single cell selection starting at the first row.
    table.getSelectionModel().setSelectionInterval(0, 0);
    table.setSurrendersFocusOnKeystroke(true);
    table.setStriped(true);

    // Adding or removing rows changes the model rather than any editor, so this listener is what
    // refreshes the preview and OK state for those edits.
    jbListTable.getTable().getModel().addTableModelListener(new TableModelListener() {
      @Override
      public void tableChanged(@NotNull TableModelEvent e) {
        updatePreview();
      }
    });

    myTablePanel = new JPanel(new BorderLayout());
    // The decorator wraps the table in a panel with a toolbar.
    JPanel decorator = ToolbarDecorator.createDecorator(jbListTable.getTable()).createPanel();
    myTablePanel.add(decorator, BorderLayout.CENTER);

    myPreviewContainer = new JPanel(new BorderLayout());
    myPreviewContainer.add(myPreviewPanel, BorderLayout.CENTER);
  }

  public String getStatement() {
    return myPreviewPanel.getQuery();
  }

  /**
   * When the dialect cannot create tables, nothing is appended to the builder. Unique columns are
   * matched by index, which relies on createTable adding exactly one column per row in model
   * order.
   */
  private String createQuery() {
    DdlBuilder sb = DatabaseDialogsHelper.createDdlBuilder(myDataSource);
    if (myDialect.supportsCreateTable()) {
      List<DatabaseTableFieldData> unique = new ArrayList<DatabaseTableFieldData>();
      final DatabaseTableData info = createTable();
      List<DatabaseColumnPanel> columns = myColumnModel.getItems();
      for (int i = 0; i < columns.size(); i++) {
        DatabaseColumnPanel column = columns.get(i);
        if (column.getUniqueCheckBox().isSelected()) {
          unique.add(info.getColumns().get(i));
        }
      }
      myDialect.sqlCreateTable(sb, ContainerUtil.list(new DatabaseTableLongInfo[]{info}), false);
      if (myDialect.supportsAddUniqueConstraint()) {
        for (final DatabaseTableFieldData column : unique) {
          sb.newStatement();
          // Non-word characters are stripped for the constraint name, so a column named "user id"
          // gives unique_userid.
          final String colName = column.getName().replaceAll("[^\\w]", "");
          // Each unique constraint goes in its own statement, and the builder returned by the
          // dialect replaces sb for the next one.
          sb = myDialect.sqlAddUniqueConstraint(sb, info, "unique_" + colName, ContainerUtil.list(new DatabaseColumnInfo[]{column}));
        }
      }
    }
    return DatabaseDialogsHelper.concatQueries(sb);
  }

  public DatabaseTableData createTable() {
    // The catalog is the schema's parent. With no schema, the schema and catalog names are both
    // empty.
    final DbCatalogElement catalog = mySchema == null ? null : mySchema.getDbParent();
    // The null check covers the first createQuery call, made before the name field is built.
    DatabaseTableData info = new DatabaseTableData(myTableNameField == null ? "" : myTableNameField.getText(),
                                                   mySchema != null ? mySchema.getName() : "",
                                                   catalog != null ? catalog.getName() : "",
                                                   "TABLE", myDataSource);

    final List<DatabaseTableFieldData> keys = new ArrayList<DatabaseTableFieldData>();
    for (DatabaseColumnPanel column : myColumnModel.getItems()) {
      addColumn(info, column, keys);
    }
    // Every checked primary-key column, in row order, goes into one unnamed composite key. When no
    // box is checked, no key is set.
    if (!keys.isEmpty()) {
      DatabaseTableKey primaryKey = new DatabaseTableKey("", true, keys.toArray(new DatabaseColumnInfo[keys.size()]));
      info.setPrimaryKey(primaryKey);
    }
    return info;
  }

  private static void addColumn(DatabaseTableData info, DatabaseColumnPanel column, List<DatabaseTableFieldData> keys) {
    DatabaseTableFieldData columnData = createDatabaseColumn(column, info);
    if (column.getPrimaryKeyCheckBox().isSelected()) {
      keys.add(columnData);
    }
    // Every row is added, including rows with empty name or type.
    info.getColumns().add(columnData);
  }

  private static DatabaseTableFieldData createDatabaseColumn(final DatabaseColumnPanel panel, DatabaseTableData table) {
    // The type comes from free text, so the JDBC type is Types.OTHER and size and scale are -1.
    // isAutoIncrement reads the check box on each call, so it reflects the box's current state.
    final DatabaseTableFieldData value =
      new DatabaseTableFieldData(panel.getColumnName(), panel.getColumnType(), Types.OTHER, -1, -1, panel.getNullableCheckBox().isSelected(), table) {
        @Override
        public boolean isAutoIncrement() {
          return panel.getAutoIncCheckBox().isSelected();
        }
      };
    final String text = panel.getDefaultField().getText();
    // An empty default field leaves the column with no default.
    if (!text.isEmpty()) {
      value.setDefault(text);
    }
    return value;
  }

  private void updatePreview() {
    String query;
    boolean hasError;
    try {
      query = createQuery();
      hasError = query.isEmpty();
    }
    catch (UnsupportedOperationException ex) {
      query = "-- " + ex.getMessage();
      hasError = true;
    }
    myPreviewPanel.updatePreview(query);
    boolean supportsEmptyTables = myDialect.supportsEmptyTables();
    boolean hasColumns = myColumnModel.getItems().size() > 0;
    // Example: with zero rows on a dialect without empty-table support, OK stays disabled even
    // when the query built.
    setOKActionEnabled((supportsEmptyTables || hasColumns) && !hasError);
  }

  public String getTableName() {
    return myTableNameField.getText();
  }

  @Override
  protected ValidationInfo doValidate() {
    if (StringUtil.isEmpty(getTableName())) {
      return new ValidationInfo("'" + getTableName() + "' is not a valid table name", myTableNameField);
    }
    // Repeats the OK-button rule from updatePreview, so an empty row list is reported next to the
    // columns panel.
    if (!myDialect.supportsEmptyTables() && myColumnModel.getItems().isEmpty()) {
      return new ValidationInfo("Empty table is not allowed", myTablePanel);
    }
    return super.doValidate();
  }

  public String getQuery() {
    return myPreviewPanel.getQuery();
  }

  // Builds the form's components and grid layout.
  private void $$$setupUI$$$() {
    createUIComponents();
    myMainPanel = new JPanel();
    // Four rows by two columns: the label and name field, the Columns separator, the column table
    // panel, then the preview container.
    myMainPanel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1));
    final TitledSeparator titledSeparator1 = new TitledSeparator();
    titledSeparator1.setText("Columns");
    myMainPanel.add(titledSeparator1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myTableNameLabel = new JLabel();
    myTableNameLabel.setText("Table:");
    myTableNameLabel.setDisplayedMnemonic('B');
    myTableNameLabel.setDisplayedMnemonicIndex(2);
    myMainPanel.add(myTableNameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myTableNameField = new JTextField();
    myTableNameField.setText("");
    myTableNameField.setColumns(40);
    myMainPanel.add(myTableNameField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myMainPanel.add(myTablePanel, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myMainPanel.add(myPreviewContainer, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myTableNameLabel.setLabelFor(myTableNameField);
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }
}
