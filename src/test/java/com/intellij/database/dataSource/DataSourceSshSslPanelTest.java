/*
 * Drives the SSH/SSL settings panel through its configurable: each test registers data sources in
 * a fresh project, opens a configurable on one, reaches private panel widgets by reflection, edits
 * them, and checks what is shown or what apply stores. The MySQL data source has a host-and-port
 * URL template and an SSH configuration with an embedded test password and passphrase.
 */
package com.intellij.database.dataSource;

import com.intellij.database.access.DatabaseCredentials.StorageType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.*;
import com.intellij.openapi.ui.popup.*;
import com.intellij.openapi.util.*;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.util.ui.ThreeStateCheckBox;
import com.jcraft.jsch.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.*;

import javax.swing.*;

import static org.junit.jupiter.api.Assertions.*;

class DataSourceSshSslPanelTest {
  Project myProject = new Project("p");
  LocalDataSource myMysql = add("MySQL", "jdbc:mysql://{host}:{port}", "gw");

  LocalDataSource add(String name, String url, String sshHost) {
    var ds = new LocalDataSource(name, "", "");
    // Without a URL a data source gets no driver, and without an SSH host no SSH configuration;
    // the copy and info label tests rely on both cases.
    if (url != null) ds.setDatabaseDriver(new DatabaseDriver(name, url));
    if (sshHost != null) {
      ds.setSshConfiguration(new DataSourceSshTunnelConfiguration(sshHost, "22", StorageType.EMBEDDED, "me",
        PasswordUtil.encodePassword("pw"), "", PasswordUtil.encodePassword("pp"), true, true));
    }
    DataSourceManager.getInstance(myProject).addDataSource(ds);
    return ds;
  }

  DataSourceConfigurable open(LocalDataSource ds) {
    return new DataSourceConfigurable(myProject, ds);
  }

  static <T> T field(DataSourceConfigurable c, String name) throws Exception {
    var f = DataSourceSshSslPanel.class.getDeclaredField(name);
    f.setAccessible(true);
    // Reads the named private field of the configurable's panel; the cast to T is unchecked, so
    // the declared variable type must match the widget.
    return (T)f.get(c.myPanel);
  }

  @Test
  void showsAndSaves() throws Exception {
    myMysql.setSslCfg(new DataSourceSslConfiguration("ca", "", "", true));
    var c = open(myMysql);
    JPasswordField password = field(c, "myPasswordField"), passphrase = field(c, "myPassphraseField");
    ThreeStateCheckBox remember = field(c, "myRememberPasswordCheckBox");
    // The stored secrets are decoded into the fields, and EMBEDDED storage shows as DONT_CARE,
    // matching the mapping checked in secretStorageType.
    assertEquals("pw pp DONT_CARE", new String(password.getPassword()) + " " + new String(passphrase.getPassword()) + " " + remember.getState());
    int[] changes = {0};
    c.addChangeListener(e -> changes[0]++);
    passphrase.setText("pp2");
    assertTrue(changes[0] > 0);
    remember.setSelected(true);
    c.apply();
    var ssh = myMysql.getSshConfiguration();
    // With remember selected, apply switches storage to MASTER_KEY and leaves password and
    // passphrase in the SSH configuration as empty strings, the secrets moving to the secret
    // service.
    assertEquals("gw MASTER_KEY ", ssh.getProxyHost() + " " + ssh.getSecretStorage() + " " + ssh.getPassword() + ssh.getPassphrase());
    var stored = c.getSecretService().getSshCredentials(myProject, myMysql);
    assertEquals("pw pp2 ca", stored.first + " " + stored.second + " " + myMysql.getSslCfg().myCaCertPath);
  }

  static JList<?> chooseFirst(DataSourceConfigurable c, String link) throws Exception {
    ((LinkLabel)field(c, link)).doClick();
    var popup = JBPopupFactory.getInstance().getChildPopups(c.getComponent()).get(0);
    popup.getContent().setSelectedIndex(0);
    // Relies on the popup being open as soon as the click returns; selecting row 0 and closing
    // with OK applies that choice.
    popup.closeOk(null);
    return popup.getContent();
  }

  @Test
  void copiesFromOthers() throws Exception {
    var pg = add("Pg", null, "pg");
    add("H2", null, null);
    var c = open(myMysql);
    var found = chooseFirst(c, "mySshCopyFrom").getModel();
    // Pg is the only other data source with SSH, and MySQL itself is not offered, so the list
    // holds exactly Pg, and picking it copies its host.
    assertTrue(found.getSize() == 1 && found.getElementAt(0) == pg);
    assertEquals("pg", ((JTextField)field(c, "myProxyHostField")).getText());
    // No data source has an SSL configuration here, so the list holds just a placeholder message.
    assertEquals("No data sources with SSL", chooseFirst(c, "mySslCopyFrom").getModel().getElementAt(0));
  }

  @Test
  void authTypeSwitchesPanels() throws Exception {
    var c = open(myMysql);
    JPanel password = field(c, "myPasswordPanel"), keys = field(c, "myCertificatePanel");
    // Index 1 first, then back to 0, so both switches from the initial state are checked.
    for (int i : new int[]{1, 0}) {
      ((JComboBox<?>)field(c, "myAuthTypeCombo")).setSelectedIndex(i);
      assertTrue(password.isVisible() == (i == 0) && keys.isVisible() == (i == 1));
    }
  }

  @Test
  void passphraseForEncryptedOrBadKey(@TempDir Path dir) throws Exception {
    String plain = dir + "/a", encrypted = dir + "/b";
    var pair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
    pair.writePrivateKey(plain);
    pair.writePrivateKey(encrypted, "pp".getBytes());
    var c = open(myMysql);
    TextFieldWithBrowseButton key = field(c, "myPrivateKeyFileField");
    JPasswordField passphrase = field(c, "myPassphraseField");
    // The array holds the same plain string object twice, so the != below, which compares
    // references, is true exactly for the other paths; the last file holds x and is not a key.
    for (String path : new String[]{plain, encrypted, plain, Files.writeString(dir.resolve("c"), "x").toString()}) {
      key.setText(path);
      // Only the unencrypted key disables the passphrase; an encrypted or unreadable key enables
      // it, and going back to the plain key disables it again.
      assertEquals(path != plain, passphrase.isEnabled());
    }
  }

  @Test
  void infoLabel() throws Exception {
    assertFalse(((JLabel)field(open(myMysql), "myInfoLabel")).isVisible());
    // This template has a host placeholder but no port placeholder.
    JLabel info = field(open(add("H2", "jdbc:h2:tcp://{host}/", null)), "myInfoLabel");
    assertEquals("Host/port parts not found in \"H2\" URL template", info.getText());
    // With no URL at all the data source has no driver, which the panel reports as standalone.
    info = field(open(add("H2", null, null)), "myInfoLabel");
    assertEquals("SSH tunnelling not supported for standalone data sources", info.getText());
  }

  @Test
  void secretStorageType() {
    var box = new ThreeStateCheckBox();
    String got = "";
    for (var state : ThreeStateCheckBox.State.values()) {
      box.setState(state);
      got += state + "=" + DataSourceConfigurable.getSecretStorageType(box) + " ";
    }
    assertEquals("SELECTED=MASTER_KEY NOT_SELECTED=MEMORY DONT_CARE=EMBEDDED ", got);
  }
}
