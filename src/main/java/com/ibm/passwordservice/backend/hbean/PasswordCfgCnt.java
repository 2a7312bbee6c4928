/*
 * Persistent record of one named setting that belongs to a PasswordCfg, with a value and a
 * description. The id, state, last-modified user and last-modified time are fields inherited from
 * Bean, filled only by the full constructor.
 */
package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class PasswordCfgCnt extends Bean implements Serializable {

    /**
     * Licence notice held as a public constant; nothing in this class reads it.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Vendorco" +
        "\n5725-T18" +
        "\n(C)Copyright Vendorco Inc. 2014-2016." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";

    /**
     * Fixed so serialized instances stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 8174130001309131491L;

    // Fields
    private PasswordCfg passwordCfg;
    private String name;
    /**
     * The value is kept as text, whatever kind of value the setting holds.
     */
    private String value;
    private String description;

    /** default constructor */
    public PasswordCfgCnt() {}
    
    /** minimal constructor */
    public PasswordCfgCnt(long id, PasswordCfg passwordCfg, String name) {
    	// The minimal constructor leaves value, description, state and the last-modified fields
    	// unset.
    	this.id = id;
        this.passwordCfg = passwordCfg;
        this.name = name;
    }
    
    /** full constructor */
    public PasswordCfgCnt( long id, PasswordCfg passwordCfg, String name, String value, Long state, String description, String lastModUser, Date lastModTime ) {
    	// In this constructor state comes between value and description, unlike PasswordCfgWord,
    	// where state is the last argument.
    	this.id = id;
        this.passwordCfg = passwordCfg;
        this.name = name;
        this.value = value;
        this.state = state;
        this.description = description;
        this.lastModUser = lastModUser;
        this.lastModTime = lastModTime;
    }
    	
	// Property accessors

    public PasswordCfg getPasswordCfg() {
        return this.passwordCfg;
    }

    public void setPasswordCfg( PasswordCfg passwordCfg ) {
        this.passwordCfg = passwordCfg;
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

    /**
     * An id below 1 means no id has been assigned and gives a null key; one built with id 0
     * returns null, one built with id 5 returns 5.
     */
    @Override
    public Serializable getKey() {
      if(this.id < 1) return null;
      return this.id;
    }

}
