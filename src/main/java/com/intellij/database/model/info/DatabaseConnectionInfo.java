package com.intellij.database.model.info;

import org.jetbrains.annotations.Nullable;

public interface DatabaseConnectionInfo {
  @Nullable
  String getUrl();
}
