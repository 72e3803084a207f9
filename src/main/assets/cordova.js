// Page side of the native bridge. cordova.exec(success, fail, service, action, args) calls
// window._cordovaNative.exec(window._cordovaSecret, service, action, callbackId, argsJson); the app
// answers with cordova.callbackFromNative(callbackId, isSuccess, status, [message], keepCallback).
// Services are the names of PluginManager.REGISTRY, e.g. cordova.exec(ok, fail, 'Clipboard', 'copy', [{value: 'text'}]).
(function () {
    if (window.cordova && window.cordova.callbackFromNative) {
        return;
    }
    var STATUS_OK = 1, STATUS_NO_RESULT = 0;
    var callbacks = {};
    var nextId = Math.floor(Math.random() * 1000000000);

    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var callbackId = service + nextId++;
            if (success || fail) {
                callbacks[callbackId] = {success: success, fail: fail};
            }
            window._cordovaNative.exec(window._cordovaSecret, service, action, callbackId, JSON.stringify(args || []));
        },

        callbackFromNative: function (callbackId, isSuccess, status, args, keepCallback) {
            var callback = callbacks[callbackId];
            if (!callback) {
                return;
            }
            if (isSuccess && status === STATUS_OK) {
                if (callback.success) {
                    callback.success.apply(null, args);
                }
            } else if (!isSuccess && status !== STATUS_NO_RESULT) {
                if (callback.fail) {
                    callback.fail.apply(null, args);
                }
            }
            if (!keepCallback) {
                delete callbacks[callbackId];
            }
        }
    };
})();
