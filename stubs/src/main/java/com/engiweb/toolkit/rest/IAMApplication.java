/*
 * Stand-in for the product toolkit's JAX-RS application: the services of getIAMSingletons and the
 * toolkit's providers. No CDI container runs here: the services' scope, CDI's @Dependent, gets a
 * plain context in which each lookup creates (for a registered instance: gives) its service.
 */
package com.engiweb.toolkit.rest;

import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.toolkit.rest.filters.AutoFillParamsFilter;

import org.glassfish.hk2.api.ActiveDescriptor;
import org.glassfish.hk2.api.Context;
import org.glassfish.hk2.api.ServiceHandle;
import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.process.internal.RequestScoped;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import javax.enterprise.context.Dependent;
import javax.inject.Singleton;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.GenericType;

public abstract class IAMApplication extends Application {

	public abstract Set<Object> getIAMSingletons();

	@Override
	public Set<Object> getSingletons() {
		Set<Object> singletons = new HashSet<Object>(getIAMSingletons());
		singletons.add(new JsonConverter());
		singletons.add(new AutoFillParamsFilter());
		singletons.add(new ErrorMapper());
		singletons.add(new AbstractBinder() {
			@Override
			protected void configure() {
				bindFactory(AutoFillParamsFilter.ClientInfoSupplier.class).to(ClientInfo.class).in(RequestScoped.class);
				bind(new DependentContext()).to(new GenericType<Context<Dependent>>() {});
			}
		});
		return singletons;
	}

	@Singleton
	private static class DependentContext implements Context<Dependent> {

		@Override
		public Class<? extends Annotation> getScope() {
			return Dependent.class;
		}

		@Override
		public <U> U findOrCreate(ActiveDescriptor<U> descriptor, ServiceHandle<?> root) {
			return descriptor.create(root);
		}

		@Override
		public boolean containsKey(ActiveDescriptor<?> descriptor) {
			return false;
		}

		@Override
		public void destroyOne(ActiveDescriptor<?> descriptor) {
		}

		@Override
		public boolean supportsNullCreation() {
			return false;
		}

		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public void shutdown() {
		}
	}
}
