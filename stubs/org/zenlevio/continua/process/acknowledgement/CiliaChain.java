/*
 * Stand-in for the Cilia mediation chain, which no registry serves: it plays the chain's part and no more.
 * It reads the HL7 message of the file named as its argument, runs MessageValidation, hands a failed message on
 * with error.value and error.handler.exception as Cilia's error handling does, then runs MessageAcknowledgement,
 * given its properties from the system properties of the same names as iPOJO gives them from the chain's
 * configuration (its setters are package-private, hence this package), and prints access.key and the ACK.
 */
package org.zenlevio.continua.process.acknowledgement;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

import fr.liglab.adele.cilia.Data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.zenlevio.continua.process.validation.MessageValidation;

public class CiliaChain {

	public static void main(String[] args) throws IOException, ContinuaConnectorException {
		Data data = new Data(String.join("\r", Files.readAllLines(Paths.get(args[0]))));
		try {
			new MessageValidation().process(data);
		} catch (ContinuaConnectorException e) {
			data.setProperty("error.value", true);
			data.setProperty("error.handler.exception", e);
		}

		MessageAcknowledgement messageAcknowledgement = new MessageAcknowledgement();
		messageAcknowledgement.setFill_err_segment_in_ack(System.getProperty("fill_err_segment_in_ack"));
		messageAcknowledgement.setApplication_namespace_id(System.getProperty("application_namespace_id"));
		messageAcknowledgement.setApplication_universal_id(System.getProperty("application_universal_id"));
		messageAcknowledgement.setApplication_universal_id_type(System.getProperty("application_universal_id_type"));
		messageAcknowledgement.setMessageProfileIdentifier_entityIdentifier(
				System.getProperty("messageProfileIdentifier_entityIdentifier"));
		messageAcknowledgement.setMessageProfileIdentifier_namespaceId(
				System.getProperty("messageProfileIdentifier_namespaceId"));
		messageAcknowledgement.setMessageProfileIdentifier_universalId(
				System.getProperty("messageProfileIdentifier_universalId"));
		messageAcknowledgement.setMessageProfileIdentifier_universalIdType(
				System.getProperty("messageProfileIdentifier_universalIdType"));
		messageAcknowledgement.process(data);

		System.out.println("access.key : " + data.getProperty("access.key"));
		System.out.println("ACK :\n" + String.valueOf(data.getContent()).replace('\r', '\n'));
	}
}
