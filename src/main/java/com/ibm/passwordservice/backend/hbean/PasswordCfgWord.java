/*
 * Persistent record of one named word entry belonging to a PasswordCfg, with a value and a
 * description. It has the same shape as PasswordCfgCnt, but the owner field is called pwdcfg and
 * the full constructor takes state last. The id, state and last-modified fields are inherited from
 * Bean.
 */
package com.ibm.passwordservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class PasswordCfgWord extends Bean implements Serializable {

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
    private static final long serialVersionUID = -1361613191903891959L;

    // Fields
    private PasswordCfg pwdcfg;
    private String name;
    private String value;
    private String description;

    /** default constructor */
    public PasswordCfgWord() {}
    
    /** minimal constructor */
    public PasswordCfgWord(long id, PasswordCfg pwdcfg, String name) {
    	// The minimal constructor leaves value, description, state and the last-modified fields
    	// unset.
    	this.id = id;
        this.pwdcfg = pwdcfg;
        this.name = name;
    }
    
    /** full constructor */
    public PasswordCfgWord( long id, PasswordCfg pwdcfg, String name, String value, String description, String lastModUser, Date lastModTime, Long state ) {
    	// Arguments follow the order of the parameter list, where state comes after lastModTime
    	// rather than after value as in PasswordCfgCnt.
    	this.id = id;
        this.pwdcfg = pwdcfg;
        this.name = name;
        this.value = value;
        this.description = description;
        this.lastModUser = lastModUser;
        this.lastModTime = lastModTime;    
        this.state = state;    
    }
    	
	// Property accessors

    public PasswordCfg getPwdcfg() {
        return this.pwdcfg;
    }

    public void setPwdcfg( PasswordCfg pwdcfg ) {
        this.pwdcfg = pwdcfg;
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
      // An id below 1 means no id has been assigned and gives a null key; an id of 0 returns null,
      // an id of 12 returns 12.
      if(this.id < 1) return null;
      return this.id;
    }

}
