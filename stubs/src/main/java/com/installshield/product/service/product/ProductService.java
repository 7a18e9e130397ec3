// Stand-in for the wizard framework (which cannot be had): the product service; bean properties
// of the product are the ones $P(...) reads.
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

public class ProductService {
	private final Properties productProperties;

	public ProductService(Properties productProperties) {
		this.productProperties = productProperties;
	}

	public void setProductBeanProperty(String beanPath, String beanId, String property, Object value) throws ServiceException {
		productProperties.setProperty(property, String.valueOf(value));
	}
}
