/*
 * Collects validation errors for a data object in a Spring Errors implementation that keeps them
 * all in one list under one fixed object name. reject and rejectValue both store global
 * ObjectErrors whose message codes come from a DefaultMessageCodesResolver. The field passed to
 * rejectValue is not kept, so getFieldErrors returns only FieldErrors added through addError or
 * addAllErrors. toString renders the error count and then each message, separated by HTML line
 * breaks. It looks each message up through the MessageSourceAccessor when one was given, and
 * otherwise formats the default message with the error's arguments.
 */
package com.lc.ibps.base.bo.validator;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringFormater;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.validation.AbstractErrors;
import org.springframework.validation.DefaultMessageCodesResolver;
import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.MessageCodesResolver;
import org.springframework.validation.ObjectError;

/**
 * 自定义错误消息处理
 */
public class DataObjectErrors extends AbstractErrors {
	private final String MODEL_KEY_PREFIX = DataObjectErrors.class.getName() + ".";

	/**
	 * Starts as the class-name prefix and is never changed in this class, so addAllErrors accepts
	 * only Errors carrying this exact name.
	 */
	private String objectName = MODEL_KEY_PREFIX;

	private MessageSourceAccessor messages;

	private MessageCodesResolver messageCodesResolver = new DefaultMessageCodesResolver();

	private final List<ObjectError> errors = new LinkedList<>();

	public DataObjectErrors(MessageSourceAccessor messages) {
		this.messages = messages;
	}

	public String getObjectName() {
		return objectName;
	}

	public void addError(ObjectError error) {
		this.errors.add(error);
	}

	public String[] resolveMessageCodes(String errorCode) {
		// With the default resolver, the error code is combined with the object name, giving codes
		// such as "errorCode.objectName" followed by the bare "errorCode".
		return getMessageCodesResolver().resolveMessageCodes(errorCode, getObjectName());
	}

	public MessageCodesResolver getMessageCodesResolver() {
		return this.messageCodesResolver;
	}

	public void reject(String errorCode, Object[] errorArgs, String defaultMessage) {
		addError(new ObjectError(getObjectName(), resolveMessageCodes(errorCode), errorArgs, defaultMessage));
	}

	public void rejectValue(String field, String errorCode, Object[] errorArgs, String defaultMessage) {
		// The field name is ignored, so the error is stored as a global ObjectError rather than a
		// FieldError.
		reject(errorCode, errorArgs, defaultMessage);
	}

	public void addAllErrors(Errors errors) {
		// Any other object name raises IllegalArgumentException and adds nothing.
		if (errors.getObjectName().equals(getObjectName())) {
			this.errors.addAll(errors.getAllErrors());
		} else {
			throw new IllegalArgumentException("Errors object needs to have same object name");
		}
	}

	public List<ObjectError> getGlobalErrors() {
		List<ObjectError> result = new LinkedList<ObjectError>();
		for (ObjectError objectError : this.errors) {
			if (!(objectError instanceof FieldError)) {
				result.add(objectError);
			}
		}
		// The result is a read-only snapshot, so errors added later do not appear in it.
		return Collections.unmodifiableList(result);
	}

	public List<FieldError> getFieldErrors() {
		List<FieldError> result = new LinkedList<FieldError>();
		for (ObjectError objectError : this.errors) {
			if (objectError instanceof FieldError) {
				result.add((FieldError) objectError);
			}
		}
		// Same snapshot rule as getGlobalErrors, filtered the other way to keep only FieldError
		// instances.
		return Collections.unmodifiableList(result);
	}

	public Object getFieldValue(String field) {
		// Always returns null, because field values are not tracked here.
		return null;
	}

	public String toString() {
		StringBuilder msg = new StringBuilder();
		// getErrorCount from AbstractErrors is the size of getAllErrors, which covers global and
		// field errors together.
		msg.append("表单验证出错").append(": ").append(getErrorCount()).append(" 处错误").append("</br>");
		List<ObjectError> errors = getAllErrors();
		// 国际化处理
		for (Iterator<ObjectError> iterator = errors.iterator(); iterator.hasNext();) {
			ObjectError error = iterator.next();

			String errorMessage = null;
			if (BeanUtils.isNotEmpty(messages)) {
				// error.getCode() is the last resolved code, which is the bare error code; when no
				// message matches it, the default message is used.
				errorMessage = messages.getMessage(error.getCode(), error.getArguments(), error.getDefaultMessage());
			} else {
				// Without a message source, the arguments are substituted directly into the
				// default message.
				errorMessage = StringFormater.formatStr(error.getDefaultMessage(), error.getArguments());
			}
			msg.append(errorMessage).append("</br>");
		}
		return msg.toString();
	}
}
