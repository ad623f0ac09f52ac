/*
 * Declares a one-method contract for checking a message held as a string.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.validation;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

public interface Validator {
  /**
   * Returning normally means the message passed; rejection is reported by throwing
   * ContinuaConnectorException.
   */
  public void validate(String message) throws ContinuaConnectorException;
}
