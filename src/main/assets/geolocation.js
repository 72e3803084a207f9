// Answers the page's navigator.geolocation through the app's location plugin (service JLocation),
// once the app says it can (window.isBaiduEnabled).
(function () {
    if (!window.isBaiduEnabled || !window.cordova || !navigator.geolocation) {
        return;
    }
    function position(loc) {
        return {
            coords: {
                latitude: loc.latitude,
                longitude: loc.longitude,
                altitude: loc.altitude,
                accuracy: loc.accuracy,
                altitudeAccuracy: null,
                heading: loc.heading,
                speed: loc.velocity
            },
            timestamp: loc.timestamp ? Date.parse(loc.timestamp) || Date.now() : Date.now()
        };
    }
    navigator.geolocation.getCurrentPosition = function (success, error) {
        window.cordova.exec(function (loc) {
            success(position(loc));
        }, function (e) {
            if (error) {
                error({code: 2, message: (e && e.message) || String(e)});
            }
        }, 'JLocation', 'getLocation', []);
    };
})();
