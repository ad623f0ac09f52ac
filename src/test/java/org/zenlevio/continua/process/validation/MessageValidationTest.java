/*
 * Runs MessageValidation on the sample and on broken variants. A valid PCD-01 message gets its
 * PID-3 value "789567" as the access.key property; every variant must throw
 * ContinuaConnectorException.
 */
package org.zenlevio.continua.process.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

import fr.liglab.adele.cilia.Data;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class MessageValidationTest {

  private static String sample() throws Exception {
    return String.join("\r", Files.readAllLines(Paths.get("sample/pcd01-oru-r01.hl7")));
  }

  @Test
  public void attachesThePatientIdentifierOfAPcd01Message() throws Exception {
    Data data = new MessageValidation().process(new Data(sample()));

    assertEquals("789567", data.getProperty("access.key"));
  }

  @Test
  public void rejectsOtherTypesMissingPatientIdentifiersAndNonHl7Text() throws Exception {
    // Four failures: another message type, no PID segment, an empty PID-3, and a PID line with no
    // MSH header.
    String[] messages = { sample().replace("ORU^R01^ORU_R01", "ADT^A01^ADT_A01"),
        sample().replaceAll("PID\\|[^\r]*\r", ""), sample().replace("789567", ""),
        "PID|||789567\rthis is no HL7 message" };
    for (String message : messages) {
      try {
        new MessageValidation().process(new Data(message));
        // Reached only when process returns normally, which means the variant was wrongly
        // accepted.
        fail("accepted : " + message);
      } catch (ContinuaConnectorException expected) {
      }
    }
  }
}
