/*
 * Turns the HL7 message carried in a Data object into an acknowledgement and puts that string back
 * into the same Data. process forwards to doProcess, adding instance manager entry, exit and error
 * callbacks only when the manager registered that method. doProcess reads the error markers from
 * the Data properties and pushes the eight configuration values into the shared AckConfigImpl
 * instance. It then picks an ORU_R01 or default acknowledgement manager and replaces the content
 * with the result. Each configuration value is read through an accessor that goes to the instance
 * manager only when setInstanceManager has flagged that field as registered.
 */
package org.zenlevio.continua.process.acknowledgement;

import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.AcknowledgmentManager;
import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.impl.AckConfigImpl;
import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.impl.DefaultAcknowledgmentManager;
import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.impl.ORU_R01AcknowledgmentManager;
import com.orange.evabricks.continuaconnector.hl7process.impl.commons.HL7MessageParser;
import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

import fr.liglab.adele.cilia.Data;

import java.util.Set;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageAcknowledgement implements Pojo {

	/**
	 * Instance Manager.
	 */
	private InstanceManager instanceManager;

	/**
	 * Field fill_err_segment_in_ack (java.lang.String)
	 */
	private String fill_err_segment_in_ack;

	/**
	 * Field application_namespace_id (java.lang.String)
	 */
	private String application_namespace_id;

	/**
	 * Field application_universal_id (java.lang.String)
	 */
	private String application_universal_id;

	/**
	 * Field application_universal_id_type (java.lang.String)
	 */
	private String application_universal_id_type;

	/**
	 * Field messageProfileIdentifier_entityIdentifier (java.lang.String)
	 */
	private String messageProfileIdentifier_entityIdentifier;

	/**
	 * Field messageProfileIdentifier_namespaceId (java.lang.String)
	 */
	private String messageProfileIdentifier_namespaceId;

	/**
	 * Field messageProfileIdentifier_universalId (java.lang.String)
	 */
	private String messageProfileIdentifier_universalId;

	/**
	 * Field messageProfileIdentifier_universalIdType (java.lang.String)
	 */
	private String messageProfileIdentifier_universalIdType;

	// Accessors go through the instance manager when the field is managed by it.

	String getFill_err_segment_in_ack() {
		// While the flag is false, because there is no manager or the field is not registered, the
		// plain field is returned; otherwise the value comes only from onGet and the local field
		// is not read.
		if (!fill_err_segment_in_ackRegistered) {
			return fill_err_segment_in_ack;
		}
		return (String) instanceManager.onGet(this, "fill_err_segment_in_ack");
	}

	/**
	 * Mirrors the getter: an unregistered field is written directly, and a registered one is
	 * handed to onSet without touching the local field.
	 */
	void setFill_err_segment_in_ack(String fill_err_segment_in_ack) {
		if (!fill_err_segment_in_ackRegistered) {
			this.fill_err_segment_in_ack = fill_err_segment_in_ack;
			return;
		}
		instanceManager.onSet(this, "fill_err_segment_in_ack", fill_err_segment_in_ack);
	}

	String getApplication_namespace_id() {
		if (!application_namespace_idRegistered) {
			return application_namespace_id;
		}
		return (String) instanceManager.onGet(this, "application_namespace_id");
	}

	void setApplication_namespace_id(String application_namespace_id) {
		if (!application_namespace_idRegistered) {
			this.application_namespace_id = application_namespace_id;
			return;
		}
		instanceManager.onSet(this, "application_namespace_id", application_namespace_id);
	}

	String getApplication_universal_id() {
		if (!application_universal_idRegistered) {
			return application_universal_id;
		}
		return (String) instanceManager.onGet(this, "application_universal_id");
	}

	void setApplication_universal_id(String application_universal_id) {
		if (!application_universal_idRegistered) {
			this.application_universal_id = application_universal_id;
			return;
		}
		instanceManager.onSet(this, "application_universal_id", application_universal_id);
	}

	String getApplication_universal_id_type() {
		if (!application_universal_id_typeRegistered) {
			return application_universal_id_type;
		}
		return (String) instanceManager.onGet(this, "application_universal_id_type");
	}

	void setApplication_universal_id_type(String application_universal_id_type) {
		if (!application_universal_id_typeRegistered) {
			this.application_universal_id_type = application_universal_id_type;
			return;
		}
		instanceManager.onSet(this, "application_universal_id_type", application_universal_id_type);
	}

	String getMessageProfileIdentifier_entityIdentifier() {
		if (!messageProfileIdentifier_entityIdentifierRegistered) {
			return messageProfileIdentifier_entityIdentifier;
		}
		return (String) instanceManager.onGet(this, "messageProfileIdentifier_entityIdentifier");
	}

	void setMessageProfileIdentifier_entityIdentifier(String messageProfileIdentifier_entityIdentifier) {
		if (!messageProfileIdentifier_entityIdentifierRegistered) {
			this.messageProfileIdentifier_entityIdentifier = messageProfileIdentifier_entityIdentifier;
			return;
		}
		instanceManager.onSet(this, "messageProfileIdentifier_entityIdentifier", messageProfileIdentifier_entityIdentifier);
	}

	String getMessageProfileIdentifier_namespaceId() {
		if (!messageProfileIdentifier_namespaceIdRegistered) {
			return messageProfileIdentifier_namespaceId;
		}
		return (String) instanceManager.onGet(this, "messageProfileIdentifier_namespaceId");
	}

	void setMessageProfileIdentifier_namespaceId(String messageProfileIdentifier_namespaceId) {
		if (!messageProfileIdentifier_namespaceIdRegistered) {
			this.messageProfileIdentifier_namespaceId = messageProfileIdentifier_namespaceId;
			return;
		}
		instanceManager.onSet(this, "messageProfileIdentifier_namespaceId", messageProfileIdentifier_namespaceId);
	}

	String getMessageProfileIdentifier_universalId() {
		if (!messageProfileIdentifier_universalIdRegistered) {
			return messageProfileIdentifier_universalId;
		}
		return (String) instanceManager.onGet(this, "messageProfileIdentifier_universalId");
	}

	void setMessageProfileIdentifier_universalId(String messageProfileIdentifier_universalId) {
		if (!messageProfileIdentifier_universalIdRegistered) {
			this.messageProfileIdentifier_universalId = messageProfileIdentifier_universalId;
			return;
		}
		instanceManager.onSet(this, "messageProfileIdentifier_universalId", messageProfileIdentifier_universalId);
	}

	String getMessageProfileIdentifier_universalIdType() {
		if (!messageProfileIdentifier_universalIdTypeRegistered) {
			return messageProfileIdentifier_universalIdType;
		}
		return (String) instanceManager.onGet(this, "messageProfileIdentifier_universalIdType");
	}

	void setMessageProfileIdentifier_universalIdType(String messageProfileIdentifier_universalIdType) {
		if (!messageProfileIdentifier_universalIdTypeRegistered) {
			this.messageProfileIdentifier_universalIdType = messageProfileIdentifier_universalIdType;
			return;
		}
		instanceManager.onSet(this, "messageProfileIdentifier_universalIdType", messageProfileIdentifier_universalIdType);
	}

	/**
	 * Constructor.
	 */
	public MessageAcknowledgement() {
		// Passing null makes setInstanceManager return at once, so every flag stays false and all
		// accessors and process work directly on the fields and doProcess.
		this(null);
	}

	private MessageAcknowledgement(InstanceManager manager) {
		setInstanceManager(manager);
	}

	private void setInstanceManager(InstanceManager manager) {
		// Returning here leaves instanceManager null. A null manager is never dereferenced,
		// because each use of it sits behind a flag that only the code below can set.
		if (manager == null) {
			return;
		}
		instanceManager = manager;

		// Each name is matched exactly against a field name string, so a field whose name is
		// absent keeps its flag false. A null set leaves all field flags false, but the method
		// check below still runs.
		Set registredFields = instanceManager.getRegistredFields();
		if (registredFields != null) {
			if (registredFields.contains("application_namespace_id")) {
				application_namespace_idRegistered = true;
			}
			if (registredFields.contains("application_universal_id")) {
				application_universal_idRegistered = true;
			}
			if (registredFields.contains("application_universal_id_type")) {
				application_universal_id_typeRegistered = true;
			}
			if (registredFields.contains("fill_err_segment_in_ack")) {
				fill_err_segment_in_ackRegistered = true;
			}
			if (registredFields.contains("messageProfileIdentifier_entityIdentifier")) {
				messageProfileIdentifier_entityIdentifierRegistered = true;
			}
			if (registredFields.contains("messageProfileIdentifier_namespaceId")) {
				messageProfileIdentifier_namespaceIdRegistered = true;
			}
			if (registredFields.contains("messageProfileIdentifier_universalId")) {
				messageProfileIdentifier_universalIdRegistered = true;
			}
			if (registredFields.contains("messageProfileIdentifier_universalIdType")) {
				messageProfileIdentifier_universalIdTypeRegistered = true;
			}
		}
		Set registredMethods = instanceManager.getRegistredMethods();
		// The identifier joins the method name and its parameter type with "$" and underscores. It
		// must match the string process passes to onEntry, onExit and onError.
		if (registredMethods != null && registredMethods.contains("process$fr_liglab_adele_cilia_Data")) {
			processMethodRegistered = true;
		}
	}

	private static final Logger logger = LoggerFactory.getLogger(MessageAcknowledgement.class);
	/**
	 * These flags default to false and are set only in setInstanceManager, which runs once from
	 * the constructor.
	 */
	private boolean fill_err_segment_in_ackRegistered;
	private boolean application_namespace_idRegistered;
	private boolean application_universal_idRegistered;
	private boolean application_universal_id_typeRegistered;
	private boolean messageProfileIdentifier_entityIdentifierRegistered;
	private boolean messageProfileIdentifier_namespaceIdRegistered;
	private boolean messageProfileIdentifier_universalIdRegistered;
	private boolean messageProfileIdentifier_universalIdTypeRegistered;
	private boolean processMethodRegistered;

	/**
	 * Method process.
	 * 
	 * @param data
	 *            the data to acknowledge
	 */
	public Data process(Data data) throws ContinuaConnectorException {
		// Without registration the call goes straight to doProcess and no callbacks fire.
		if (!processMethodRegistered) {
			return doProcess(data);
		}
		try {
			// onEntry runs before doProcess, and onExit receives the result afterwards. A
			// Throwable from doProcess or onEntry skips onExit, reaches onError instead, and then
			// propagates unchanged.
			instanceManager.onEntry(this, "process$fr_liglab_adele_cilia_Data", new Object[] { data });
			Data result = doProcess(data);
			instanceManager.onExit(this, "process$fr_liglab_adele_cilia_Data", result);
			return result;
		} catch (Throwable e) {
			instanceManager.onError(this, "process$fr_liglab_adele_cilia_Data", e);
			throw e;
		}
	}

	private Data doProcess(Data data) throws ContinuaConnectorException {

		// The whole message is taken as the content's string form; a null content would make
		// toString throw a NullPointerException here.
		String hl7Message = data.getContent().toString();

		boolean success = true;
		// Only the presence of the property matters, not its value. For example, an "error.value"
		// of "0" still sets success to false.
		if (data.getProperty("error.value") != null) {// an error occured
			success = false;
		}
		// This is null when no exception was stored. A stored value of any other type would fail
		// the cast with a ClassCastException.
		ContinuaConnectorException exception = (ContinuaConnectorException) data
				.getProperty("error.handler.exception");

		// The current values, read through the accessors above, are written to the shared
		// AckConfigImpl instance on every call, before an acknowledgement manager is created.
		AckConfigImpl.getInstance().setConfigValues(getFill_err_segment_in_ack(), getApplication_namespace_id(),
				getApplication_universal_id(), getApplication_universal_id_type(),
				getMessageProfileIdentifier_entityIdentifier(), getMessageProfileIdentifier_namespaceId(),
				getMessageProfileIdentifier_universalId(), getMessageProfileIdentifier_universalIdType());

		AcknowledgmentManager acknowledgmentManager;
		// A new manager is created on each call. Messages that HL7MessageParser does not recognise
		// as ORU_R01 fall back to the default manager.
		if (HL7MessageParser.isORU_R01(hl7Message)) {
			logger.info("ORU_R01AcknowledgmentManager has been selected.");
			acknowledgmentManager = new ORU_R01AcknowledgmentManager();
		} else {
			logger.info("DefaultAcknowledgmentManager has been selected.");
			acknowledgmentManager = new DefaultAcknowledgmentManager();
		}

		String ack = null;
		try {
			ack = acknowledgmentManager.acknowledge(hl7Message, success, exception);
			logger.info("ACK : " + ack);
		} catch (ContinuaConnectorException ex) {
			logger.error("An error occured : ", ex);
			throw ex;
		}

		// Two properties are removed before the content is replaced with the acknowledgement;
		// "error.value" is not removed.
		data.removeProperty("sucess.value");
		data.removeProperty("error.handler.exception");
		data.setContent(ack);
		// The same Data instance passed in is returned, now modified in place.
		return data;
	}

	/**
	 * Get the instance manager.
	 * 
	 * @return the instance manager
	 */
	public ComponentInstance getComponentInstance() {
		// The InstanceManager is returned as a ComponentInstance. It is null for an object built
		// with the public no-argument constructor.
		return instanceManager;
	}
}
