/*
 * Runs ImageIdentity.identityByBitmap through DalBase's observable helpers and maps its string to
 * the listener. An empty string calls onCompleted, and any other result calls onFailed with null.
 */
package com.syveno.animaldetection.app.utils.identity;

import android.graphics.Bitmap;

import com.syveno.animaldetection.dal.DalBase;
import com.syveno.animaldetection.dal.listener.DalSubscriber;

public class IdentityService extends DalBase
{
	public void identityByBitmap(final Bitmap bitmap,String newPath, final OnIdentityCompletedListener listener)
	{
		// getIdentyResult is evaluated as an argument before createObservable is called, so the
		// recognition runs on the calling thread. The observable receives a string that is already
		// computed.
		observableSubscribe(createObservable(getIdentyResult(bitmap,newPath)), new DalSubscriber()
		{
			@Override
			public void onNext(Object objectResult)
			{
				// A null result also reaches onFailed, since "".equals(null) is false; a
				// non-String result would throw ClassCastException.
				String result = (String)objectResult;
				if("".equals(result))
				{
					listener.onCompleted(result);
				}else{
					listener.onFailed(null);
				}
			}
		});
	}
	
	private String getIdentyResult(Bitmap bitmap,String newPath)
	{
		return ImageIdentity.identityByBitmap(bitmap,newPath);
	}
}
