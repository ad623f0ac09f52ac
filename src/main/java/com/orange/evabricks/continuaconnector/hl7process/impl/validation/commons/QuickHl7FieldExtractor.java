package com.orange.evabricks.continuaconnector.hl7process.impl.validation.commons;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

/**
 * 
 * QuickHl7FieldExtractor provides methods to get some fields in a hl7 message represented as a string
 * 
 */
public interface QuickHl7FieldExtractor {

  /**
   * Takes the raw message string; failure to extract is signalled through
   * ContinuaConnectorException.
   */
  public String getPidFromHL7Message(String message) throws ContinuaConnectorException;

}
