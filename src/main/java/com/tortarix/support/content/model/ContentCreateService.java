/*
 * Turns a base64 payload or an existing file path into a stored local file through
 * ContentStorageManager. It then builds a Content from the commit result, saves it through
 * ContentSaver and asks ContentUploadService to create an upload task. The returned Observable
 * emits that Content once the upload task response arrives. Commit IOExceptions surface as
 * Observable errors.
 */
package com.tortarix.support.content.model;

import com.tortarix.service.command.CommandClient;
import com.tortarix.support.content.model.storage.ContentCommitResult;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.model.upload.ContentUploadService;
import com.tortarix.support.content.model.upload.command.ContentUploadTaskCreateResponse;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentCreateService {

  private final ContentStorageManager contentStorageManager;
  private final ContentSaver contentSaver;
  private final CommandClient commandClient;
  private final ContentUploadService contentUploadService;

  public ContentCreateService(
      ContentStorageManager contentStorageManager,
      ContentSaver contentSaver,
      CommandClient commandClient
  ) {
    this.contentStorageManager = contentStorageManager;
    this.contentSaver = contentSaver;
    this.commandClient = commandClient;
    // The upload service is built here from the same CommandClient rather than being passed in.
    this.contentUploadService = new ContentUploadService(commandClient);
  }

  public Observable<Content> createByBase64File(final String base64Content, final String fileType) {
    // The just(true) seed with subscribeOn(io) defers the blocking commit until subscription and
    // runs it on an IO thread. Nothing happens if the Observable is never subscribed.
    return Observable.just(true).subscribeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<Content>>() {
      @Override
      public Observable<Content> call(Boolean aBoolean) {
        try {
          ContentCommitResult result = contentStorageManager.commit(
              base64Content,
              fileType
          );

          return saveContentByResult(result);

        } catch (IOException e) {
          // Returning an error Observable rather than throwing keeps the failure inside the stream
          // for the subscriber's onError.
          return Observable.error(e);
        }
      }
    });
  }

  public Observable<Content> createByFilePath(final String path) {
    return Observable.just(true).subscribeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<Content>>() {
      @Override
      public Observable<Content> call(Boolean aBoolean) {
        try {
          ContentCommitResult result = contentStorageManager.commit(path);
          return saveContentByResult(result);
        } catch (IOException e) {
          return Observable.error(e);
        }
      }
    });
  }

  private Observable<Content> saveContentByResult(ContentCommitResult result) {
    // 保存结果
    Content content = new Content();
    // The file is already committed locally, so the record starts as Succeed and isAccessible is
    // true even before the upload task exists.
    content.setStatus(Content.ContentStatus.Succeed.ordinal());
    content.setOriginalFileName(result.getOriginalFileName());
    content.setPath(result.getPath());
    content.setMd5(result.getMd5());
    content.setUrid(Content.generateContentURID());
    // The save is asynchronous and is not awaited. The record may still be in flight when the
    // upload request is sent, and an upload error does not undo it.
    contentSaver.saveAsync(content);

    // The task response is discarded. The stream emits the same Content instance built above, and
    // only after the task call succeeds.
    return contentUploadService.createByContent(content).map(new Func1<ContentUploadTaskCreateResponse, Content>() {
      @Override
      public Content call(ContentUploadTaskCreateResponse contentUploadTaskCreateResponse) {
        return content;
      }
    });
  }
}
