/*
 * Persistent record of one named word belonging to a PwdPolicy, with a value, a description and an
 * exact-match flag. The id, state and last-modified fields are inherited from Bean. Neither
 * constructor sets the flag, so it is filled only through its setter.
 */
package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class PwdPolicyWord extends Bean implements Serializable {

	private static final long serialVersionUID = -8141169008461314598L;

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
    private String value;
    private String description;
    /**
     * A nullable Long rather than a boolean; it stays null until setIsExactMatch is called because
     * no constructor sets it.
     */
    private Long isExactMatch;

    /** default constructor */
    public PwdPolicyWord() {}

    /** minimal constructor */
    public PwdPolicyWord(long id, PwdPolicy pwdPolicy, String name) {
        // The minimal constructor leaves value, description, state, the last-modified fields and
        // isExactMatch unset.
        this.id = id;
        this.pwdPolicy = pwdPolicy;
        this.name = name;
    }

    /** full constructor */
    public PwdPolicyWord( long id, PwdPolicy pwdPolicy, String name, String value, String description, String lastModUser, Date lastModTime, Long state ) {
        // State is the last argument here, as in PasswordCfgWord, not in the middle as in
        // PwdPolicyProperty.
        this.id = id;
        this.pwdPolicy = pwdPolicy;
        this.name = name;
        this.value = value;
        this.description = description;
        this.lastModUser = lastModUser;
        this.lastModTime = lastModTime;
        this.state = state;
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

	public Long getIsExactMatch() {
		return isExactMatch;
	}

	public void setIsExactMatch(Long isExactMatch) {
		this.isExactMatch = isExactMatch;
	}

	@Override
    public Serializable getKey() {
      // An id below 1 means no id has been assigned and gives a null key; an id of 0 returns null,
      // an id of 3 returns 3.
      if(this.id < 1) return null;
      return this.id;
    }

}
