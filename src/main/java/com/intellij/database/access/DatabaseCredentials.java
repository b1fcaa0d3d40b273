/*
 * Keeps SSH passwords and passphrases for data sources, one instance per project. Embedded secrets
 * live in the tunnel configuration itself and are decoded on read; other storage types go through
 * an in-memory map keyed by storage type plus data source id, so a lookup finds only what was set
 * under the same storage type.
 */
package com.intellij.database.access;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.*;

import java.util.*;

public class DatabaseCredentials {
  public enum StorageType {EMBEDDED, MEMORY, MASTER_KEY}

  private static final Key<DatabaseCredentials> KEY = Key.create("DatabaseCredentials");
  // By storage type and data source id; the master-key store stays in memory, its disk store is the host's.
  private final Map<List<?>, Pair<String, String>> myStore = new HashMap<>();

  public static DatabaseCredentials getInstance(Project project) {
    return project.getService(KEY, p -> new DatabaseCredentials());
  }

  public Pair<String, String> getSshCredentials(Project project, LocalDataSource ds) {
    var c = ds.getSshConfiguration();
    // A missing configuration or map entry gives two empty strings, and null halves are turned
    // into empty strings as well.
    var p = c == null ? null : c.getSecretStorage() == StorageType.EMBEDDED
      ? Pair.create(PasswordUtil.decodePassword(c.getPassword()), PasswordUtil.decodePassword(c.getPassphrase()))
      : myStore.get(List.of(c.getSecretStorage(), ds.getUniqueId()));
    return p == null ? Pair.create("", "") : Pair.create(Objects.toString(p.first, ""), Objects.toString(p.second, ""));
  }

  public void setSshCredentials(Project project, LocalDataSource ds, String password, String passphrase) {
    // Requires the source to have an SSH configuration, since its current storage type is part of
    // the key.
    myStore.put(List.of(ds.getSshConfiguration().getSecretStorage(), ds.getUniqueId()), Pair.create(password, passphrase));
  }

  /**
   * The storage type is passed in, so this can remove an entry kept under a type other than the
   * configuration's current one.
   */
  public void removeSshCredentials(Project project, LocalDataSource ds, StorageType type) {
    myStore.remove(List.of(type, ds.getUniqueId()));
  }
}
