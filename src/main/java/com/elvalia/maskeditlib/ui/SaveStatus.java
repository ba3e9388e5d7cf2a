/*
 * Four constants, NONE, STARTED, SUCCESS and FAILED, with ordinals 0 to 3.
 */
package com.elvalia.maskeditlib.ui;

public enum SaveStatus {
  NONE,
  STARTED,
  SUCCESS,
  FAILED;
}
