/*
 * Reads personal info from UserService, which takes no arguments, and returns it as the result.
 * PersonalInfo must be Serializable for getResult to compile.
 */
package com.hy.up91.android.edu.action;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 获取用户个人信息
 */
public class FetchPersonalInfoAction implements ResultAction {

    public PersonalInfo execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.UserService.getPersonalInfo();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
