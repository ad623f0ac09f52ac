/*
 * Rejects text that HAPI's PipeParser cannot parse, and also parsed messages that are not the v2.6
 * ORU_R01 model class. On success it returns with no result.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.validation.impl;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.message.ORU_R01;
import ca.uhn.hl7v2.parser.PipeParser;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.Validator;

/**
 * 
 * ORU_R01Validator checks the hl7 syntax of a message and accepts only ORU_R01 messages
 * 
 */
public class ORU_R01Validator implements Validator {

  public void validate(String message) throws ContinuaConnectorException {
    Message hl7Message;
    try {
      hl7Message = new PipeParser().parse(message);
    } catch (HL7Exception e) {
      throw new ContinuaConnectorException("The message is not a valid HL7 message : " + e.getMessage(), e);
    }
    // Text that parses but has another type, e.g. ADT^A01, fails here rather than in the parser.
    if (!(hl7Message instanceof ORU_R01)) {
      throw new ContinuaConnectorException("Only ORU_R01 messages are accepted");
    }
  }
}
