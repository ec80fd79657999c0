// Stand-in for the host studio's Muser: the lab user.
package com.mc.obmodel;

public class Muser extends DataObject {

    private final String m_firstName;
    private final String m_lastName;
    private final String m_email;
    private final String m_externalEmail;
    private final boolean m_isAdministrator;

    public Muser(DataAccess dataAccess, String firstName, String lastName, String email, String externalEmail,
            boolean isAdministrator) {
        super(dataAccess);
        m_firstName = firstName;
        m_lastName = lastName;
        m_email = email;
        m_externalEmail = externalEmail;
        m_isAdministrator = isAdministrator;
    }

    public String getFirstName() {
        return m_firstName;
    }

    public String getLastName() {
        return m_lastName;
    }

    public String getEmail() {
        return m_email;
    }

    public String getexternal_email() {
        return m_externalEmail;
    }

    public boolean isAdministrator() {
        return m_isAdministrator;
    }
}
