// Stand-in for the host IDE's project.
package com.intellij.openapi.project;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.function.Function;

public class Project extends UserDataHolderBase {
  private final String myName;

  public Project(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  /** Gives the project's service under the key, made on first use. */
  public <T> T getService(Key<T> key, Function<Project, T> factory) {
    T service = getUserData(key);
    if (service == null) putUserData(key, service = factory.apply(this));
    return service;
  }
}
