/*
 * Checked exception carrying a connector failure message, with an optional cause for wrapped
 * parser errors.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.exceptions;

public class ContinuaConnectorException extends Exception {

  private static final long serialVersionUID = 1L;

  public ContinuaConnectorException(String message) {
    super(message);
  }

  public ContinuaConnectorException(String message, Throwable cause) {
    super(message, cause);
  }
}
