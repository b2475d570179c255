-- EMP1's trip, assigned to the vehicle AP03AB1234 and approved; the driver has not started it.
INSERT INTO PickupPoints(PickupPoint) VALUES ('Main Gate');
INSERT INTO Destinations(DestName, District, State, PinCode) VALUES ('Railway Station', 'Tirupati', 'Andhra Pradesh', '517501');
INSERT INTO Requests(RequestID, RequestedBy, RequestDate, Destination, PickupPoint, ContactNo, RegNo, AssignedBy, AssignedDate,
                     Status, DepDate, Approved, ApprovedBy, ApproveDate, PickupTime, Purpose)
  VALUES ('26120001', 'EMP1', GETDATE(), 'Railway Station', 'Main Gate', '9000000004', 'AP03AB1234', 'ASSIGN1', GETDATE(),
          0, GETDATE(), 1, 'APPROVE1', GETDATE(), GETDATE(), 'Meeting at the station');
