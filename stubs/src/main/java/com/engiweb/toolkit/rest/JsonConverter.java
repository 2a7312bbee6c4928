/* Stand-in for the product toolkit's JSON: the ObjectMapper of the answers, and the parameters that travel as JSON text (beans, bean lists, paging). */
package com.engiweb.toolkit.rest;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

public class JsonConverter implements ParamConverterProvider, ContextResolver<ObjectMapper> {

	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).setSerializationInclusion(JsonInclude.Include.NON_NULL);

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return MAPPER;
	}

	@Override
	public <T> ParamConverter<T> getConverter(Class<T> rawType, Type genericType, Annotation[] annotations) {
		if (!AbstractBean.class.isAssignableFrom(rawType) && rawType != BeanList.class && rawType != Paging.class) {
			return null;
		}
		JavaType type = MAPPER.getTypeFactory().constructType(genericType);
		return new ParamConverter<T>() {
			@Override
			public T fromString(String value) {
				try {
					return value == null ? null : MAPPER.readValue(value, type);
				} catch (JsonProcessingException e) {
					throw new BadRequestException("Not a JSON " + type + ": " + e.getOriginalMessage());
				}
			}

			@Override
			public String toString(T value) {
				try {
					return MAPPER.writeValueAsString(value);
				} catch (JsonProcessingException e) {
					throw new IllegalArgumentException(e);
				}
			}
		};
	}
}
