/*
 * Pairs a mock data factory with a flag that decides success or failure. The no-argument
 * constructor leaves the factory null and the flag false.
 */
package com.mirero.component.mock.bean;

public class MockRestrain {
    private MockBeanFactory factory;
    private boolean responseSuccess;

    public MockRestrain(MockBeanFactory factory, boolean responseSuccess) {
        this.factory = factory;
        this.responseSuccess = responseSuccess;
    }

    public MockBeanFactory getFactory() {
        return factory;
    }

    public MockRestrain() {
    }

    public boolean isResponseSuccess() {
        return responseSuccess;
    }

    public void setResponseSuccess(boolean responseSuccess) {
        this.responseSuccess = responseSuccess;
    }
}
