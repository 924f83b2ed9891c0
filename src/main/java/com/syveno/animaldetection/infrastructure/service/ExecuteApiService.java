/*
 * Contract for calling a server API by name with JSON parameters, returning an Observable
 * response.
 */
package com.syveno.animaldetection.infrastructure.service;

import com.syveno.animaldetection.infrastructure.dto.ServerApiResponse;

import rx.Observable;

public interface ExecuteApiService {

    public Observable<ServerApiResponse> execute(String apiName, String jsonParams);
}
