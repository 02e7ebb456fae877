/*
 * Names the modes a bill editor runs in; LocationCategoryHandler applies a default location only
 * in CREATE.
 */
package com.ixbetia.mobile.bill2;

public enum EditMode {
  INVALID,
  CREATE,
  COPY,
  EDIT,
}
