/*
 * Declares the single operation for turning an HL7 message and its processing outcome into an
 * acknowledgement string.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

public interface AcknowledgmentManager {

	public String acknowledge(String message, boolean result, ContinuaConnectorException exception) throws ContinuaConnectorException;
	
}
