package com.melsaro.mobilepoker.core.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of every object the app receives from the server or hands between the service and the screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseObject implements Serializable {
}
