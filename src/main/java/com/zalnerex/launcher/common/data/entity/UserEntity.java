/*
 * Stores one user in a greenDAO table: the id and mobile number are columns, while the security
 * question list lives only in memory. The two-argument constructor sets exactly the stored columns
 * and leaves securityQuestions null until setSecurityQuestions is called.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import java.util.List;

@Entity
public class UserEntity {
    /**
     * The key is a primitive long that the caller sets; unlike VersionEntity, no autoincrement is
     * requested.
     */
    @Id
    private long id;
    private String mobile;
    @Transient
    private List<SecurityQuestionsBean> securityQuestions;

    public UserEntity() {
    }

    public UserEntity(long id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<SecurityQuestionsBean> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(List<SecurityQuestionsBean> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    /**
     * Question and answer are fixed at construction; there are no setters.
     */
    public static class SecurityQuestionsBean {
        private String question;
        private String answer;

        public SecurityQuestionsBean(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
