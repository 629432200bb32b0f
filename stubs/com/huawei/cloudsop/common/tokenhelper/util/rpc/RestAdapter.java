/*
 * Replacement for the platform's REST adapter, which no registry serves: one method per HTTP verb
 * on the REST client.
 */
package com.huawei.cloudsop.common.tokenhelper.util.rpc;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public class RestAdapter {
    private final Restful restful;

    public RestAdapter(Restful restful) {
        this.restful = restful;
    }

    public RestfulResponse post(String path, RestfulParametes params, RestfulOptions options)
            throws ServiceException {
        return restful.send("POST", path, params, options);
    }

    public RestfulResponse get(String path, RestfulParametes params, RestfulOptions options)
            throws ServiceException {
        return restful.send("GET", path, params, options);
    }

    public RestfulResponse get(String path, RestfulParametes params) throws ServiceException {
        return get(path, params, new RestfulOptions());
    }

    public RestfulResponse delete(String path, RestfulParametes params) throws ServiceException {
        return restful.send("DELETE", path, params, new RestfulOptions());
    }
}
