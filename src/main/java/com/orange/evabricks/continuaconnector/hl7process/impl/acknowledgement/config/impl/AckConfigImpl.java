/*
 * Holds the acknowledgement settings in one shared instance. setConfigValues stores all eight
 * strings at once, and the getters return them as stored, except the ERR flag, which is parsed to
 * a boolean on each read. The acknowledgment managers read the sending application values into
 * MSH-3 and the profile values into MSH-21, so they see whatever the last setConfigValues call
 * stored. Before any call, every string getter returns null and the flag reads false.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.impl;

import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.AckConfig;

public class AckConfigImpl implements AckConfig {

	/**
	 * Created when the class loads; getInstance returns this object to every caller, so all
	 * readers share one set of values.
	 */
	private static final AckConfigImpl instance = new AckConfigImpl();

	/**
	 * Kept as the raw configured text and turned into a boolean only in
	 * getFILL_ERR_SEGMENT_IN_ACK.
	 */
	private String fill_err_segment_in_ack;

	private String application_namespace_id;

	private String application_universal_id;

	private String application_universal_id_type;

	/**
	 * These four values become components 1 to 4 of MSH-21 in ORU_R01 acknowledgements.
	 */
	private String messageProfileIdentifier_entityIdentifier;

	private String messageProfileIdentifier_namespaceId;

	private String messageProfileIdentifier_universalId;

	private String messageProfileIdentifier_universalIdType;

	public static AckConfigImpl getInstance() {
		return instance;
	}

	/**
	 * Replaces all eight values in one call; an argument passed as null clears that value rather
	 * than keeping the old one.
	 */
	public void setConfigValues(String fill_err_segment_in_ack, String application_namespace_id,
			String application_universal_id, String application_universal_id_type,
			String messageProfileIdentifier_entityIdentifier, String messageProfileIdentifier_namespaceId,
			String messageProfileIdentifier_universalId, String messageProfileIdentifier_universalIdType) {
		this.fill_err_segment_in_ack = fill_err_segment_in_ack;
		this.application_namespace_id = application_namespace_id;
		this.application_universal_id = application_universal_id;
		this.application_universal_id_type = application_universal_id_type;
		this.messageProfileIdentifier_entityIdentifier = messageProfileIdentifier_entityIdentifier;
		this.messageProfileIdentifier_namespaceId = messageProfileIdentifier_namespaceId;
		this.messageProfileIdentifier_universalId = messageProfileIdentifier_universalId;
		this.messageProfileIdentifier_universalIdType = messageProfileIdentifier_universalIdType;
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any letter case, so null, "yes" or "1" all
	 * read as false.
	 */
	public boolean getFILL_ERR_SEGMENT_IN_ACK() {
		return Boolean.parseBoolean(fill_err_segment_in_ack);
	}

	public String getAPPLICATION_NAMESPACE_ID() {
		return application_namespace_id;
	}

	public String getAPPLICATION_UNIVERSAL_ID() {
		return application_universal_id;
	}

	public String getAPPLICATION_UNIVERSAL_ID_TYPE() {
		return application_universal_id_type;
	}

	public String getMessageProfileIdentifier_entityIdentifier() {
		return messageProfileIdentifier_entityIdentifier;
	}

	public String getMessageProfileIdentifier_namespaceId() {
		return messageProfileIdentifier_namespaceId;
	}

	public String getMessageProfileIdentifier_universalId() {
		return messageProfileIdentifier_universalId;
	}

	public String getMessageProfileIdentifier_universalIdType() {
		return messageProfileIdentifier_universalIdType;
	}
}
