/*
 * initBind only turns global mocking on and registers no URLs.
 */
package com.mirero.component.mock.manager;

public class MockUrlManager extends MockBaseManager {

    public static void initBind(){
        MockBaseManager.setMock(true);
    }
}
