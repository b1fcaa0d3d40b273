/*
 * Wraps the SSH/SSL panel for one local data source. The panel is created with a reference back to
 * this object; apply() writes the panel's values into the data source, and change listeners hear
 * about edits to registered password fields. It also maps a three-state checkbox to a credential
 * storage type and hands out the project's credential service.
 */
package com.intellij.database.dataSource;

import com.intellij.database.access.DatabaseCredentials;
import com.intellij.database.access.DatabaseCredentials.StorageType;
import com.intellij.openapi.project.Project;
import com.intellij.ui.DocumentAdapter;
import com.intellij.util.ui.ThreeStateCheckBox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class DataSourceConfigurable {
  private final Project myProject;
  private final LocalDataSource myDataSource;
  private final List<ChangeListener> myListeners = new ArrayList<>();
  final DataSourceSshSslPanel myPanel;

  public DataSourceConfigurable(Project project, LocalDataSource dataSource) {
    myProject = project;
    myDataSource = dataSource;
    // Passes this before the constructor finishes; myProject and myDataSource are already
    // assigned, but nothing set after this line would be visible to the panel yet.
    myPanel = new DataSourceSshSslPanel(project, dataSource, this);
  }

  public JComponent getComponent() {
    return myPanel.getComponent();
  }

  public void apply() {
    myPanel.saveData(myDataSource);
  }

  public void registerSecretField(JPasswordField field) {
    // Any insert or removal in the field counts as a settings change.
    field.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(DocumentEvent e) {
        fireStateChanged();
      }
    });
  }

  public void addChangeListener(ChangeListener listener) {
    myListeners.add(listener);
  }

  /** Tells the listeners that the settings changed. */
  public void fireStateChanged() {
    // Each listener gets a fresh event, in the order the listeners were added.
    for (ChangeListener listener : myListeners) listener.stateChanged(new ChangeEvent(this));
  }

  public static StorageType getSecretStorageType(ThreeStateCheckBox box) {
    // Indeterminate maps to EMBEDDED, checked to MASTER_KEY, unchecked to MEMORY.
    return box.getState() == ThreeStateCheckBox.State.DONT_CARE ? StorageType.EMBEDDED : box.isSelected() ? StorageType.MASTER_KEY : StorageType.MEMORY;
  }

  public DatabaseCredentials getSecretService() {
    return DatabaseCredentials.getInstance(myProject);
  }
}
