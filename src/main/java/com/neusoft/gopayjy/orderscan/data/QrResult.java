package com.neusoft.gopayjy.orderscan.data;

/** The answer to an order QR code: the drug store order it stands for. */
public class QrResult {

    private MedStoreOrderEntity medStoreOrderEntity;

    public MedStoreOrderEntity getMedStoreOrderEntity() {
        return medStoreOrderEntity;
    }

    public void setMedStoreOrderEntity(MedStoreOrderEntity medStoreOrderEntity) {
        this.medStoreOrderEntity = medStoreOrderEntity;
    }
}
