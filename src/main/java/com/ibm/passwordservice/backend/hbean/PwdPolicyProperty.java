/*
 * Persistent record of one named property belonging to a PwdPolicy, with a value and a
 * description. The id, state and last-modified fields are inherited from Bean; the minimal
 * constructor sets only id, policy and name, and the full constructor fills the rest.
 */
package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class PwdPolicyProperty extends Bean implements Serializable {

	private static final long serialVersionUID = -1353325710479658815L;

	/**
	 * Licence notice held as a public constant; nothing in this class reads it.
	 */
	public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

	// Fields
    private PwdPolicy pwdPolicy;
    private String name;
    /**
     * The value is kept as text, whatever kind of value the property holds.
     */
    private String value;
    private String description;

    /** default constructor */
    public PwdPolicyProperty() {}

    /** minimal constructor */
    public PwdPolicyProperty( long id, PwdPolicy pwdpolicy, String name ) {
    	// The minimal constructor leaves value, description, state and the last-modified fields
    	// unset.
    	this.id = id;
        this.pwdPolicy = pwdpolicy;
        this.name = name;
    }

    /** full constructor */
    public PwdPolicyProperty( long id, PwdPolicy pwdpolicy, String name, String value, Long state, String description, String lastModUser, Date lastModTime ) {
    	// As in PasswordCfgCnt, state is passed between value and description, so callers must
    	// keep that argument order.
    	this.id = id;
        this.pwdPolicy = pwdpolicy;
        this.name = name;
        this.value = value;
        this.state = state;
        this.description = description;
        this.lastModUser = lastModUser;
        this.lastModTime = lastModTime;
    }

	// Property accessors

    public PwdPolicy getPwdPolicy() {
        return this.pwdPolicy;
    }

    public void setPwdPolicy( PwdPolicy pwdPolicy ) {
        this.pwdPolicy = pwdPolicy;
    }

    public String getName() {
        return this.name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue( String value ) {
        this.value = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    @Override
    public Serializable getKey() {
      // An id below 1 means no id has been assigned and gives a null key; for example id 0 returns
      // null and id 7 returns 7.
      if(this.id < 1) return null;
      return this.id;
    }

}
