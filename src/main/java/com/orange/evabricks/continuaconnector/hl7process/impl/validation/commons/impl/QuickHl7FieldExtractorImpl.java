package com.orange.evabricks.continuaconnector.hl7process.impl.validation.commons.impl;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.commons.QuickHl7FieldExtractor;

/**
 * 
 * QuickHl7FieldExtractorImpl reads the fields straight from the message string, without parsing the whole message
 * 
 */
public class QuickHl7FieldExtractorImpl implements QuickHl7FieldExtractor {

  public String getPidFromHL7Message(String message) throws ContinuaConnectorException {
    // Splits on runs of CR or LF, so blank lines between segments are skipped.
    for (String segment : message.split("[\r\n]+")) {
      // Only the first PID segment is read.
      if (segment.startsWith("PID|")) {
        // fields[0] is "PID", so fields[3] is PID-3. For example, "PID|||789567^^^X~Y" gives
        // "789567". A line with fewer than four fields gives "" and throws.
        String[] fields = segment.split("\\|");
        // PID-3 : the ID number is the first component of its first repetition
        String pid = fields.length > 3 ? fields[3].split("[~^]")[0] : "";
        if (pid.isEmpty()) {
          throw new ContinuaConnectorException("The PID segment has no patient identifier (PID-3)");
        }
        return pid;
      }
    }
    throw new ContinuaConnectorException("The message has no PID segment");
  }

}
